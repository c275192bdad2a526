/*
 * Lets the user choose which devices belong to a group, with one swipeable tab per room. Each tab
 * is a fragment that lists the type-2 devices for that room. Every fragment gets the same
 * GroupBean and changes its member list directly when the user ticks a device. After each tick, a
 * callback redraws every page. Confirming sends an edit request for the whole group and stores the
 * returned timestamp. The screen closes when an ADD_GROUP or EDIT_GROUP message with a stored
 * timestamp arrives on the event bus.
 */
package com.selrovex.gateway;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selrovex.gateway.jhgwbean.DeviceBean;
import com.selrovex.gateway.jhgwbean.GroupBean;
import com.selrovex.gateway.jhgwbean.RoomBean;
import com.selrovex.gateway.jhgwbean.receive.MessageBean;
import com.selrovex.gateway.util.ToastUtil;
import com.selrovex.gateway.util.jhgateway.JhGatewayUtil;
import com.selrovex.gateway.util.jhgateway.JhGwConstant;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 分组添加设备
 *
 */
public class JHGWGroupAddDeviceActivity extends BaseActivity implements SceneConstance {

    /**
     * Holds one fragment per room, in the same order as room_list. getPageTitle uses the
     * fragment's position to index room_list, so the two lists must stay aligned.
     */
    private List<JHGWGroupAddDeviceFragment> fragmentList = new ArrayList<>();
    //房间列表
    private List<RoomBean> room_list = new ArrayList<>();
    /**
     * Holds the timestamps returned by send calls. A reply is acted on only if its timestamp is in
     * this set, which ties replies to requests sent from this screen.
     */
    private Set<Long> timestamps = new HashSet<>();
    /**
     * The same instance is passed to every fragment, so a device ticked in one tab is seen as
     * ticked in every other tab.
     */
    private GroupBean groupBean;
    private TextView tv_add;
    private TabLayout tl_home_tab;
    private ViewPager vp_home;

    @Override
    protected void initView() {
        setContentView(R.layout.act_jh_group);
        tv_add = findViewById(R.id.tv_add);
        tl_home_tab = findViewById(R.id.tl_home_tab);
        vp_home = findViewById(R.id.vp_home);
        tl_home_tab.setSelectedTabIndicatorColor(Color.TRANSPARENT);
        tl_home_tab.setFocusableInTouchMode(false);
        tl_home_tab.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The selected tab gets an inflated bold 18sp TextView as its custom view. Unselecting
        // clears the custom view, which brings back the default tab look.
        tl_home_tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView btn = (TextView) LayoutInflater.from(JHGWGroupAddDeviceActivity.this).inflate(R.layout.tab_item_text, null);
                btn.setTextSize(18);
                btn.getPaint().setFakeBoldText(true);
                btn.setText(tab.getText());
                tab.setCustomView(btn);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Because this is bound before the adapter is set, the TabLayout picks up the adapter on
        // the next statement and rebuilds its tabs when the adapter reports changes.
        tl_home_tab.setupWithViewPager(vp_home);
        vp_home.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int i) {
                return fragmentList.get(i);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return room_list.get(position).getRoom_name();
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // Returning POSITION_NONE makes the pager rebuild every page on
                // notifyDataSetChanged, so the fragments created in initData replace any pages
                // already shown.
                return POSITION_NONE;
            }
        });
        vp_home.setHorizontalFadingEdgeEnabled(Boolean.FALSE);
        tv_add.setOnClickListener(v -> {
            // If nothing is selected, a prompt is shown and no request is sent.
            if (groupBean.getGroup_member().size() == 0) {
                ToastUtil.show(JHGWGroupAddDeviceActivity.this, "请选择设备");
                return;
            }
            // Sends the shared bean, including every member ticked across all tabs.
            timestamps.add(JhGatewayUtil.getSendManager().editGroup(groupBean));
        });
    }

    @Override
    protected void initData() {
        groupBean = (GroupBean) getIntent().getSerializableExtra("groupBean");
        // Clearing both lists first means a repeated initData rebuilds the tabs instead of
        // appending duplicates.
        room_list.clear();
        fragmentList.clear();
        room_list.addAll(JhGatewayUtil.getMainBean().getRoom_list());

        List<DeviceBean> deviceBeans = new ArrayList<>();
        for (DeviceBean deviceBean : JhGatewayUtil.getMainBean().getDevice_list()) {
            // only devices of type 2 can be added to a group
            if (deviceBean.getDevice_type() != 2) {
                continue;
            }
            deviceBeans.add(deviceBean);
        }
        for (RoomBean room : room_list) {
            List<DeviceBean> list = new ArrayList<>();
            // Room id 0 is an all-devices tab that gets every type-2 device. Other rooms get only
            // devices with a matching room id. Example: devices in rooms 3, 3 and 5 give 3 rows in
            // the room-0 tab, 2 in room 3 and 1 in room 5.
            if (room.getRoom_id() == 0) {
                list.addAll(deviceBeans);
            } else {
                for (DeviceBean deviceBean : deviceBeans) {
                    // intValue compares the boxed ids by number rather than by object reference.
                    if (deviceBean.getRoom_id().intValue() == room.getRoom_id().intValue()) {
                        list.add(deviceBean);
                    }
                }
            }
            // Sorts rows in ascending order of sort value. For values 5 and 2 the comparator
            // returns 3, so 2 comes first.
            Collections.sort(list, (o1, o2) -> o1.getSort() - o2.getSort());
            JHGWGroupAddDeviceFragment fragment = new JHGWGroupAddDeviceFragment(list, groupBean, onCheckCallBack);
            fragmentList.add(fragment);
        }
        // Setting the offscreen limit to the page count keeps every fragment alive, so
        // onCheckCallBack can reach every list view.
        vp_home.setOffscreenPageLimit(fragmentList.size());
        vp_home.getAdapter().notifyDataSetChanged();
    }

    /**
     * Redraws every tab, not just the one that was tapped. The same device appears in both the
     * room-0 tab and its own room's tab, so its checkbox must be updated in both.
     */
    JHGWGroupAddDeviceFragment.OnCheckCallBack onCheckCallBack = () -> {
        for (JHGWGroupAddDeviceFragment fragment : fragmentList) {
            fragment.notifyDataSetChanged();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes a device result from a screen launched here back to this screen's caller, then
        // closes. The request and result codes come from SceneConstance.
        if (requestCode == SCENE_ADD_ACTION_REQUEST && resultCode == SCENE_ADD_ACTION_DEVICE_RESULT) {
            setResult(SCENE_ADD_ACTION_DEVICE_RESULT, data);
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(MessageBean messageBean) {
        // Skips messages that do not answer a request sent from this screen.
        if (!timestamps.contains(messageBean.getTimestamp())) {
            return;
        }
        switch (messageBean.getMsg_type()) {
            case JhGwConstant.ADD_GROUP:
            case JhGwConstant.EDIT_GROUP:
                finish();
                break;
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }
}
