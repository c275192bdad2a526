/*
 * Device picker for a scene action, with one ViewPager tab per room. initData fills room_list and
 * a parallel fragmentList, one fragment per room, from the gateway's main bean, and the pager
 * adapter reads both lists by position. The batch button opens the property screen with the
 * checked devices. When that screen returns SCENE_ADD_ACTION_DEVICE_RESULT, its Intent is handed
 * back to this screen's caller.
 */
package com.selrovex.gateway.scene;

import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selrovex.gateway.BaseActivity;
import com.selrovex.gateway.R;
import com.selrovex.gateway.SceneConstance;
import com.selrovex.gateway.jhgwbean.DeviceBean;
import com.selrovex.gateway.jhgwbean.RoomBean;
import com.selrovex.gateway.util.jhgateway.JhGatewayUtil;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JHGWAddActionDeviceActivity extends BaseActivity implements SceneConstance {
    private TabLayout tl_home_tab;
    private ViewPager vp_home;
    private TextView tv_add;

    private List<DeviceBean> deviceBeanList = new ArrayList<>();
    private List<JHGWAddActionDeviceFragment> fragmentList = new ArrayList<>();
    private List<RoomBean> room_list = new ArrayList<>();

    /**
     * Batch mode flag; while it is true the fragments show checkboxes, and row taps toggle
     * selection instead of opening the property screen.
     */
    private boolean isChecking = false;

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.act_add_device);
        tv_add = findViewById(R.id.tv_add);
        tl_home_tab = findViewById(R.id.tl_home_tab);
        vp_home = findViewById(R.id.vp_home);

        // Color 0 is fully transparent, so no indicator line shows; the selected tab is marked by
        // its custom label instead.
        tl_home_tab.setSelectedTabIndicatorColor(0);
        tl_home_tab.setFocusableInTouchMode(false);
        tl_home_tab.setTabMode(TabLayout.MODE_SCROLLABLE);
        tl_home_tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each selection inflates a fresh bold 18sp label with the tab's text;
                // onTabUnselected removes it so the tab goes back to its default look.
                TextView tabCustomTextView = (TextView) LayoutInflater.from(JHGWAddActionDeviceActivity.this).inflate(R.layout.tab_item_text, null);
                tabCustomTextView.setTextSize(18);
                tabCustomTextView.getPaint().setFakeBoldText(true);
                tabCustomTextView.setText(tab.getText());
                tab.setCustomView(tabCustomTextView);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        tl_home_tab.setupWithViewPager(vp_home);
        vp_home.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int i) {
                return fragmentList.get(i);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return room_list.get(position).getRoom_name();
            }

            // 不使用系统存储，方便及时刷新
            @Override
            public int getItemPosition(@NonNull Object object) {
                return POSITION_NONE;
            }
        });
        vp_home.setHorizontalFadingEdgeEnabled(false);

        tv_add.setOnClickListener(view -> {
            List<DeviceBean> list = new ArrayList<>();
            for (DeviceBean bean : this.deviceBeanList) {
                if (bean.isCheck()) {
                    list.add(bean);
                }
            }
            // Outside batch mode a tap enters batch mode; in batch mode with nothing checked a tap
            // leaves it; only batch mode with at least one checked device opens the property
            // screen. Example: tap once to enter, check two devices, then tap again to open the
            // screen for both.
            if (!isChecking || list.size() == 0) {
                isChecking = !isChecking;
                tv_add.setText(isChecking ? "添加" : "批量添加");
                tv_add.setTextColor(getResources().getColor(isChecking ? R.color.theme_orange : R.color.text_black1));
                for (JHGWAddActionDeviceFragment fragment : fragmentList) {
                    fragment.notifyDataSetChanged(isChecking);
                }
            } else {
                JhGatewayUtil.getUIManager().showAddActionProperty(this, list, new ArrayList<>(), SCENE_ADD_ACTION_REQUEST);
            }
        });
    }

    @Override
    protected void initData() {
        this.room_list.clear();
        this.fragmentList.clear();
        this.room_list.addAll(JhGatewayUtil.getMainBean().getRoom_list());
        // Holds the main bean's DeviceBean references, not copies, so check flags that fragments
        // set on beans from the same list are visible here.
        this.deviceBeanList.addAll(JhGatewayUtil.getMainBean().getDevice_list());
        for (RoomBean roomBean : this.room_list) {
            List<DeviceBean> roomDeviceList = new ArrayList<>();
            // Room id 0 gets every device; other rooms keep devices whose room_id matches,
            // compared as int values, so a null room_id on either side throws.
            if (roomBean.getRoom_id() == 0) {
                roomDeviceList.addAll(JhGatewayUtil.getMainBean().getDevice_list());
            } else {
                for (DeviceBean deviceBean : JhGatewayUtil.getMainBean().getDevice_list()) {
                    if (deviceBean.getRoom_id().intValue() == roomBean.getRoom_id().intValue()) {
                        roomDeviceList.add(deviceBean);
                    }
                }
            }
            // Ascending by sort value, e.g. sorts 3, 1, 2 give 1, 2, 3.
            Collections.sort(roomDeviceList, (t1, t2) -> t1.getSort() - t2.getSort());
            fragmentList.add(new JHGWAddActionDeviceFragment(roomDeviceList, isChecking, this.onCheckCallBack));
        }
        // Clears leftover selections so the screen opens with nothing checked.
        for (DeviceBean bean : this.deviceBeanList) {
            bean.setCheck(false);
        }
        // Keeps every room page alive at once instead of recreating distant ones.
        vp_home.setOffscreenPageLimit(this.fragmentList.size());
        vp_home.getAdapter().notifyDataSetChanged();
    }

    /**
     * Called by a fragment after it toggles a check; it refreshes all fragments because the same
     * device can appear under its own room and under room 0.
     */
    JHGWAddActionDeviceFragment.OnCheckCallBack onCheckCallBack = () -> {
        for (JHGWAddActionDeviceFragment fragment : fragmentList) {
            fragment.notifyDataSetChanged(isChecking);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the property screen's result, action list included, to this screen's caller and
        // closes.
        if (requestCode == SCENE_ADD_ACTION_REQUEST && resultCode == SCENE_ADD_ACTION_DEVICE_RESULT) {
            setResult(SCENE_ADD_ACTION_DEVICE_RESULT, data);
            finish();
        }
    }
}
