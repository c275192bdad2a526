/*
 * Lists the home's devices room by room so the user can pick one as the subject of a device-state
 * condition. initData builds one device list per room from the shared main bean and wraps each in
 * a JHGWAddConditionDeviceFragment. It then refreshes the ViewPager, whose tabs take their titles
 * from the same room order. room_list and fragmentList are parallel lists: index n of one must
 * describe index n of the other. A device-condition result coming back from deeper screens is
 * forwarded to this screen's caller.
 */
package com.selrovex.gateway.auto;

import android.content.Intent;
import android.graphics.Color;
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

public class JHGWAddConditionDeviceActivity extends BaseActivity implements SceneConstance {
    private TabLayout tl_home_tab;
    private ViewPager vp_home;
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<RoomBean> room_list = new ArrayList<>();

    @Override
    protected void initView() {
        setContentView(R.layout.act_adddevice);
        tl_home_tab = findViewById(R.id.tl_home_tab);
        vp_home = findViewById(R.id.vp_home);

        tl_home_tab.setSelectedTabIndicatorColor(Color.TRANSPARENT);
        tl_home_tab.setFocusableInTouchMode(false);
        //设置TabLayout的模式
        tl_home_tab.setTabMode(TabLayout.MODE_SCROLLABLE);

        // The selected tab gets a larger, fake-bold custom text view. Unselecting clears it, so
        // the tab falls back to its default look.
        tl_home_tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView textView = (TextView) LayoutInflater.from(JHGWAddConditionDeviceActivity.this).inflate(R.layout.tab_item_text, null);
                textView.setTextSize(18);
                textView.getPaint().setFakeBoldText(true);
                textView.setText(tab.getText());
                tab.setCustomView(textView);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // This link is made before the adapter is set. TabLayout then rebuilds its tabs from
        // getPageTitle whenever the pager's adapter changes or reports new data.
        tl_home_tab.setupWithViewPager(vp_home);
        vp_home.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // POSITION_NONE makes notifyDataSetChanged discard and recreate the pages, so
                // rebuilt fragment lists are shown.
                return POSITION_NONE;
            }

            /**
             * Title
             * @param position 第几页
             */
            @Override
            public CharSequence getPageTitle(int position) {
                return room_list.get(position).getRoom_name();
            }
        });
        //让viewpager没有阴影和边界
        vp_home.setHorizontalFadingEdgeEnabled(false);
    }

    @Override
    protected void initData() {
        room_list.clear();
        fragmentList.clear();
        room_list.addAll(JhGatewayUtil.getMainBean().getRoom_list());
        for (RoomBean roomBean : room_list) {
            List<DeviceBean> list = new ArrayList<>();
            // A room id of 0 collects every device instead of filtering. For example, a device in
            // room 5 appears both under room 5 and under room 0.
            if (roomBean.getRoom_id() == 0) {
                list.addAll(JhGatewayUtil.getMainBean().getDevice_list());
            } else {
                for (DeviceBean deviceBean : JhGatewayUtil.getMainBean().getDevice_list()) {
                    //在这个房间内
                    if (deviceBean.getRoom_id().intValue() == roomBean.getRoom_id().intValue()) {
                        list.add(deviceBean);
                    }
                }
            }
            //根据sort排序
            Collections.sort(list, (o1, o2) -> o1.getSort() - o2.getSort());
            fragmentList.add(new JHGWAddConditionDeviceFragment(list));
        }
        //放入viewpager
        vp_home.setOffscreenPageLimit(fragmentList.size());
        vp_home.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    /**
     * 如果请求返回了这个值，证明添加了条件。直接传递出去
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the device-condition result is forwarded, with its intent unchanged, and this
        // screen then closes. Other results leave it open.
        if (requestCode == SCENE_ADD_CONDITION_REQUEST && resultCode == SCENE_ADD_CONDITION_DEVICE_RESULT) {
            setResult(SCENE_ADD_CONDITION_DEVICE_RESULT, data);
            finish();
        }

    }
}
