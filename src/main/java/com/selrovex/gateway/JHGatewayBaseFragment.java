/*
 * Base for gateway fragments, giving owners a no-op notifyDataSetChanged that subclasses override
 * to redraw.
 */
package com.selrovex.gateway;

public abstract class JHGatewayBaseFragment extends BaseFragment {

    public void notifyDataSetChanged(){
    }
}
