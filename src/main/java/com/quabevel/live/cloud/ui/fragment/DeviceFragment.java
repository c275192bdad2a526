/*
 * Shows the device screen: a scrollable tab strip linked to a ViewPager whose pages are
 * DeviceTabFragment instances, a warning bar driven by network events, and two buttons that open
 * other screens. initView builds the views and the pager adapter over the fragmentList and title
 * fields, and links the tabs to the pager. initData then refills those same two lists and notifies
 * the adapter, so it depends on initView having run first. Network state arrives through an
 * EventBus subscriber on the main thread, and isRegisterEventBus returns true so that subscriber
 * is active.
 */
package com.quabevel.live.cloud.ui.fragment;

import android.graphics.Color;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selrovex.gateway.BaseFragment;
import com.quabevel.live.cloud.R;
import com.quabevel.live.cloud.adapter.DevicePagerAdapter;
import com.quabevel.live.cloud.entity.NetWorkEntity;
import com.quabevel.live.cloud.util.ClickUtils;
import com.quabevel.live.cloud.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceFragment extends BaseFragment implements View.OnClickListener {

    /**
     * fragmentList and title are handed to DevicePagerAdapter in initView and afterwards are only
     * cleared and refilled, never reassigned; they are filled in step, one title per page
     * fragment.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> title = new ArrayList<>();
    private ViewPager vp_home;
    private TabLayout tl_home_tab;
    private LinearLayout ll_warm;
    private DevicePagerAdapter devicePagerAdapter;


    public static DeviceFragment newInstance() {
        return new DeviceFragment();
    }


    @Override
    protected void initView(View view) {

        ll_warm = view.findViewById(R.id.ll_warm);
        LinearLayout ll_more = view.findViewById(R.id.ll_more);
        ll_more.setOnClickListener(this);

        ImageView iv_add_device = view.findViewById(R.id.iv_add_device);
        iv_add_device.setOnClickListener(this);

        tl_home_tab = view.findViewById(R.id.tl_home_tab);
        // With a transparent indicator no underline is drawn, so the bold custom view is the only
        // visible mark of the selected tab.
        tl_home_tab.setSelectedTabIndicatorColor(Color.TRANSPARENT);
        tl_home_tab.setFocusableInTouchMode(false);
        // The selected tab gets a bold custom view; unselected tabs fall back to the default view
        tl_home_tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A fresh TextView is inflated with no parent on every selection and holds the
                // tab's own text. onTabUnselected drops it, so the custom view stays only on the
                // selected tab.
                TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.tab_item_dev, null);
                TextPaint paint = textView.getPaint();
                paint.setFakeBoldText(true);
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

        devicePagerAdapter = new DevicePagerAdapter(getChildFragmentManager(), fragmentList, title);
        vp_home = view.findViewById(R.id.vp_home);
        vp_home.setHorizontalFadingEdgeEnabled(false);
        // TabLayout listens for the pager's adapter being set or changed, so linking here before
        // setAdapter below still gives one tab per page.
        tl_home_tab.setupWithViewPager(vp_home);
        tl_home_tab.setTabMode(TabLayout.MODE_SCROLLABLE);
        vp_home.setAdapter(devicePagerAdapter);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(NetWorkEntity event) {
        // Runs on the main thread because it changes a view. A true state hides the warning bar
        // and a false state shows it. ll_warm is assigned in initView, so an event must not arrive
        // before that.
        ll_warm.setVisibility(event.isState() ? View.GONE : View.VISIBLE);
    }


    @Override
    protected void initData(View view) {
        title.clear();
        fragmentList.clear();
        // Builds five placeholder pages, each with the same title string and a DeviceTabFragment
        // for room "1".
        for (int i = 0; i < 5; i++) {
            title.add("房间");
            fragmentList.add(new DeviceTabFragment("1"));
        }
        devicePagerAdapter.notifyDataSetChanged();
        // The offscreen limit equals the page count, 5 here, so every page fragment stays alive
        // once created and swiping between tabs does not rebuild them.
        vp_home.setOffscreenPageLimit(title.size());
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // When ClickUtils flags the tap as a fast repeat, the method returns before either screen
        // is opened, whichever view was tapped.
        if (ClickUtils.isFastDoubleClick())
            return;

        if (id == R.id.ll_more) {
            UIHelper.showRoomManageActivity(getContext());

        } else if (id == R.id.iv_add_device) {
            UIHelper.showBindGateActivity(getContext());
        }

    }

    @Override
    protected int setContentView() {
        return R.layout.fra_device;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

}
