/*
 * Shows two tab pages, "共享" and "接受", each backed by a DeviceShareFragment, with an edit mode
 * toggled from header controls. The shared state is isEditing and position, the selected tab
 * index. The click handler and the tab listener change that state, then call iconUI to apply it.
 * iconUI swaps the header controls, shows or hides the action button, and switches check mode on
 * or off in the current page's fragment. Moving to another tab always leaves edit mode.
 */
package com.quabevel.live.cloud.ui.activity.mine;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quabevel.live.cloud.BaseActivity;
import com.quabevel.live.cloud.R;
import com.quabevel.live.cloud.adapter.DevicePagerAdapter;
import com.quabevel.live.cloud.ui.fragment.DeviceShareFragment;
import com.quabevel.live.cloud.util.ClickUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * des:  分享管理
 */
public class DeviceShareManActivity extends BaseActivity implements View.OnClickListener {

    private TabLayout tl_device;
    private ViewPager vp_device;
    private DevicePagerAdapter devicePagerAdapter;
    private final List<Fragment> fragmentList = new ArrayList<>();
    private final List<String> title = new ArrayList<>();
    private ImageView iv_return;
    private ImageView tv_cancel;
    private TextView tv_management;
    private ImageView iv_finish;
    private TextView tv_but;
    // 是否编辑状态
    private boolean isEditing = false;
    /**
     * Held as fields so that iconUI reaches the same fragment instances that initData puts into
     * fragmentList.
     */
    private final DeviceShareFragment deviceShare = new DeviceShareFragment("共享");
    private final DeviceShareFragment deviceAccept = new DeviceShareFragment("接受");
    /**
     * Starts at 0 to match the first tab. The tab listener updates it only after its own iconUI
     * call.
     */
    private int position = 0;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        // Cancel and finish both leave edit mode in the same way, and management enters it.
        if (id == R.id.tv_cancel) {
            isEditing = false;
            iconUI();
        } else if (id == R.id.tv_management) {
            isEditing = true;
            iconUI();
        } else if (id == R.id.iv_finish) {
            isEditing = false;
            iconUI();
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.act_device_share_man);
        tl_device = findViewById(R.id.tl_device);
        vp_device = findViewById(R.id.vp_device);
        vp_device.setHorizontalFadingEdgeEnabled(false);
        tl_device.setSelectedTabIndicatorColor(Color.TRANSPARENT);
        tl_device.setFocusableInTouchMode(false);
        tl_device.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // iconUI runs before position is updated, so setCheck(false) reaches the page
                // being left. Example: editing on tab 0, the user taps tab 1; 0 != 1 clears
                // isEditing, deviceShare.setCheck(false) runs, and only then does position become
                // 1. Since position starts at 0, selecting the first tab does not call iconUI.
                if (position != tab.getPosition()) {
                    isEditing = false;
                    iconUI();
                }
                position = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        devicePagerAdapter = new DevicePagerAdapter(getSupportFragmentManager(), fragmentList, title);
        vp_device.setHorizontalFadingEdgeEnabled(false);
        tl_device.setupWithViewPager(vp_device);
        vp_device.setAdapter(devicePagerAdapter);
        iv_return = findViewById(R.id.iv_return);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        tv_management = findViewById(R.id.tv_management);
        tv_management.setOnClickListener(this);
        iv_finish = findViewById(R.id.iv_finish);
        iv_finish.setOnClickListener(this);
        tv_but = findViewById(R.id.tv_but);
        tv_but.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // 模拟数据
        title.clear();
        fragmentList.clear();
        title.add("共享");
        title.add("接受");
        fragmentList.add(deviceShare);
        fragmentList.add(deviceAccept);

        devicePagerAdapter.notifyDataSetChanged();
        // A limit of 2 covers both pages, so each fragment stays created while the user switches
        // tabs.
        vp_device.setOffscreenPageLimit(title.size());
    }

    public void iconUI() {
        // The header controls swap using INVISIBLE, so each keeps its space and the header layout
        // does not shift.
        iv_return.setVisibility(isEditing ? View.INVISIBLE : View.VISIBLE);
        tv_cancel.setVisibility(isEditing ? View.VISIBLE : View.INVISIBLE);
        tv_management.setVisibility(isEditing ? View.INVISIBLE : View.VISIBLE);
        iv_finish.setVisibility(isEditing ? View.VISIBLE : View.INVISIBLE);
        // The action button uses GONE instead, so it takes no space outside edit mode.
        tv_but.setVisibility(!isEditing ? View.GONE : View.VISIBLE);
        // Only the fragment on the current page gets the new edit state. The other page keeps
        // whatever state it had.
        if (position == 0) {
            deviceShare.setCheck(isEditing);
        } else {
            deviceAccept.setCheck(isEditing);
        }
        // On page 0 the button reads "取消共享", and on the other page it reads "删除".
        tv_but.setText(position == 0 ? "取消共享" : "删除");
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }
}
