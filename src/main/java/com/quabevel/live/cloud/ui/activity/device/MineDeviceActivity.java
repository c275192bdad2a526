/*
 * Shows a scrollable tab strip above a ViewPager of device pages, filled with sample data: one
 * page for all devices plus five room pages. initView builds the pager adapter around two empty
 * lists, which initData fills and then tells the adapter to refresh. initData uses
 * devicePagerAdapter and vp_device, so it must run after initView. The selected tab is drawn with
 * a bold custom text view, and that view is removed again when the tab loses selection.
 */
package com.quabevel.live.cloud.ui.activity.device;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quabevel.live.cloud.BaseActivity;
import com.quabevel.live.cloud.R;
import com.quabevel.live.cloud.adapter.DevicePagerAdapter;
import com.quabevel.live.cloud.ui.fragment.MineDeviceFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * des: 我的设备
 */
public class MineDeviceActivity extends BaseActivity {

    private TabLayout tl_device;
    private ViewPager vp_device;
    private DevicePagerAdapter devicePagerAdapter;
    /**
     * fragmentList and title are cleared and refilled together in initData in matching order, so
     * title entry i labels fragment entry i.
     */
    private final List<Fragment> fragmentList = new ArrayList<>();
    private final List<String> title = new ArrayList<>();

    @Override
    protected void initView() {
        setContentView(R.layout.act_mine_device);
        tl_device = findViewById(R.id.tl_device);
        vp_device = findViewById(R.id.vp_device);
        tl_device.setSelectedTabIndicatorColor(Color.TRANSPARENT);
        tl_device.setFocusableInTouchMode(false);
        tl_device.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A fresh view is inflated on every selection. It has no parent because the tab
                // itself becomes its container.
                TextView tabView = (TextView) LayoutInflater.from(MineDeviceActivity.this).inflate(R.layout.tab_item_dev, null);
                tabView.getPaint().setFakeBoldText(true);//加粗被选Tab文字
                tabView.setText(tab.getText());
                tab.setCustomView(tabView);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Removing the custom view returns the tab to its default, non-bold text.
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        devicePagerAdapter = new DevicePagerAdapter(getSupportFragmentManager(), fragmentList, title);
        vp_device.setHorizontalFadingEdgeEnabled(false);
        // The tabs are built from the pager's adapter, which is set on the next lines.
        tl_device.setupWithViewPager(vp_device);
        tl_device.setTabMode(TabLayout.MODE_SCROLLABLE);
        vp_device.setAdapter(devicePagerAdapter);
    }

    @Override
    protected void initData() {
        // 模拟数据
        title.clear();
        fragmentList.clear();
        title.add("所有设备");
        fragmentList.add(new MineDeviceFragment("1"));
        // Five room pages follow the first page, making six pages in all. Every page is built with
        // the same argument "1".
        for (int i = 0; i < 5; i++) {
            title.add("房间");
            fragmentList.add(new MineDeviceFragment("1"));
        }

        devicePagerAdapter.notifyDataSetChanged();
        // The limit equals the page count, here 6, so pages that have been created stay alive
        // instead of being destroyed when scrolled away.
        vp_device.setOffscreenPageLimit(title.size());
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

}
