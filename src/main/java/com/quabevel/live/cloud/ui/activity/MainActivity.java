/*
 * Home screen with three swipeable pages (device, scene and mine) in a ViewPager tied to a
 * TabLayout whose tabs use custom icon-and-label views. initView loads the tab labels and then
 * builds the pager. tab_icon, tab_string and fragmentList are matched by index, so a new page
 * needs an entry in all three, in the same order.
 */
package com.quabevel.live.cloud.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quabevel.live.cloud.BaseActivity;
import com.quabevel.live.cloud.R;
import com.quabevel.live.cloud.ui.fragment.DeviceFragment;
import com.quabevel.live.cloud.ui.fragment.MineFragment;
import com.quabevel.live.cloud.ui.fragment.SceneFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MainActivity extends BaseActivity {
    private ViewPager viewpager;
    private String[] tab_string;
    /**
     * Kept in step with fragmentList by index: icon i belongs to page i.
     */
    private final int[] tab_icon = {R.drawable.selector_home_device, R.drawable.selector_home_scene, R.drawable.selector_home_mine};
    /**
     * Fragments are appended in initPager, so the list grows by three on each call.
     */
    private final List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.acti_main);
        // Must be loaded before initPager, which reads tab_string[i] for each page; fewer than
        // three entries would make the tab loop throw.
        tab_string = getResources().getStringArray(R.array.main_tab_tx);
        viewpager = findViewById(R.id.viewPager);
        initPager();
    }

    @Override
    protected void initData() {
    }

    public void initPager() {
        viewpager.setHorizontalFadingEdgeEnabled(false);
        DeviceFragment deviceFragment = DeviceFragment.newInstance();
        SceneFragment sceneFragment = SceneFragment.newInstance();
        MineFragment mineFragment = MineFragment.newInstance();
        fragmentList.add(deviceFragment);
        fragmentList.add(sceneFragment);
        fragmentList.add(mineFragment);
        // The adapter returns the prebuilt fragments by position, and its count follows the list
        // size.
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });
        // An offscreen limit equal to the page count (3) keeps every page alive, so swiping never
        // destroys a page's view.
        viewpager.setOffscreenPageLimit(fragmentList.size());
        TabLayout tabLayout = findViewById(R.id.tl_tab);
        // setupWithViewPager creates one tab per adapter page and replaces any existing tabs, so
        // the custom views must be set after this call.
        tabLayout.setupWithViewPager(viewpager);
        // A transparent indicator hides the underline, leaving only the custom views to mark the
        // selected tab.
        tabLayout.setSelectedTabIndicatorColor(Color.TRANSPARENT);
        tabLayout.setFocusableInTouchMode(false);
        for (int i = 0; i < fragmentList.size(); i++) {
            View view = View.inflate(this, R.layout.item_main_tab, null);
            TextView tv_tx = view.findViewById(R.id.tv_tx);
            ImageView iv_tab_icon = view.findViewById(R.id.iv_tab_icon);
            iv_tab_icon.setImageResource(tab_icon[i]);
            tv_tx.setText(tab_string[i]);
            // requireNonNull fails at once if no tab exists at index i.
            Objects.requireNonNull(tabLayout.getTabAt(i)).setCustomView(view);
        }
    }
}
