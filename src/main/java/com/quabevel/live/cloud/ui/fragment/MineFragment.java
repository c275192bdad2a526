/*
 * Shows the account menu: four rows in fra_mine, each opening a different activity through
 * UIHelper. initView sets this fragment as the click listener of every row, and onClick maps the
 * tapped view's id to the matching screen. Nothing is loaded in initData and EventBus registration
 * is off.
 */
package com.quabevel.live.cloud.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import com.selrovex.gateway.BaseFragment;
import com.quabevel.live.cloud.R;
import com.quabevel.live.cloud.util.ClickUtils;
import com.quabevel.live.cloud.util.UIHelper;

public class MineFragment extends BaseFragment implements View.OnClickListener {

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // When ClickUtils flags the tap as a fast repeat, the method returns before any screen is
        // opened.
        if (ClickUtils.isFastDoubleClick())
            return;

        // An id outside this chain does nothing. Each id here matches one of the rows wired in
        // initView; a row not wired there could never reach its branch.
        if (id == R.id.ll_user_info) {
            UIHelper.showAccountInfoActivity(getContext());
        } else if (id == R.id.ll_share) {
            UIHelper.showDeviceHaringActivity(getContext());
        } else if (id == R.id.ll_pass) {
            UIHelper.showModifyPasswordActivity(getContext());
        } else if (id == R.id.ll_mess) {
            UIHelper.showMessageCenterActivity(getContext());
        }

    }

    @Override
    protected void initView(View view) {
        // Each row id must exist in fra_mine; otherwise findViewById returns null and
        // setOnClickListener throws.
        LinearLayout ll_user_info = view.findViewById(R.id.ll_user_info);
        ll_user_info.setOnClickListener(this);

        LinearLayout ll_share = view.findViewById(R.id.ll_share);
        ll_share.setOnClickListener(this);

        LinearLayout ll_mess = view.findViewById(R.id.ll_mess);
        ll_mess.setOnClickListener(this);

        LinearLayout ll_pass = view.findViewById(R.id.ll_pass);
        ll_pass.setOnClickListener(this);

    }

    @Override
    protected void initData(View view) {

    }


    @Override
    protected int setContentView() {
        return R.layout.fra_mine;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

}
