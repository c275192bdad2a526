/*
 * Shows one tab per room from the shared main bean in JhGatewayUtil, each page holding a
 * JHGWDeviceManegeFragment with that room's devices. An edit button switches every page between
 * viewing and selecting. The toggle state lives in isChecking here and is pushed to each fragment
 * by calling its notifyDataSetChanged.
 */
package com.selrovex.gateway;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selrovex.gateway.jhgwbean.RoomBean;
import com.selrovex.gateway.util.jhgateway.JhGatewayUtil;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class JHGWDeviceManegeActivity extends BaseActivity {
    private ViewPager vp;
    private TabLayout tl;
    private TextView tv_edit;

    private List<JHGWDeviceManegeFragment> fragmentList = new ArrayList<>();
    private List<RoomBean> roomBeanList = new ArrayList<>();
    private Boolean isChecking = false;

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.act_jhgw_device_manage);
        tl = findViewById(R.id.tl);
        vp = findViewById(R.id.vp);
        tv_edit = findViewById(R.id.tv_edit);

        roomBeanList.addAll(JhGatewayUtil.getMainBean().getRoom_list());
        // The first room in the shared list is dropped so it gets no tab. The list must hold at
        // least one room, or remove(0) throws IndexOutOfBoundsException.
        roomBeanList.remove(0);

        for (RoomBean r : roomBeanList) {
            Log.d(TAG, "initView: " + isChecking.hashCode());
            // Fragments are built once, in room order, so page position, fragment and title all
            // share the same index.
            fragmentList.add(new JHGWDeviceManegeFragment(r, isChecking));
        }
        tl.setupWithViewPager(vp);
        // A limit equal to the page count keeps every room's fragment alive instead of destroying
        // pages far from the current tab.
        vp.setOffscreenPageLimit(fragmentList.size());
        vp.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager treat every page as changed whenever this adapter
                // is notified, so it rebuilds them.
                return POSITION_NONE;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return roomBeanList.get(position).getRoom_name();
            }
        });
        tv_edit.setOnClickListener(view -> {
            // Boolean values are immutable, so the flag each fragment received at construction
            // never follows this field; fragments learn the new value only through the loop below.
            isChecking = !isChecking;
            tv_edit.setText(isChecking ? "完成" : "管理");
            for (JHGWDeviceManegeFragment f : fragmentList) {
                f.notifyDataSetChanged(isChecking);
            }
        });
    }

    @Override
    protected void initData() {

    }
}
