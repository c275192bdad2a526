/*
 * Checks the device tab of the main screen: the room tabs, the per-type tiles with their device
 * counts, navigation into each device list, the offline banner that follows network(), and a
 * pull-to-refresh that must end without help from the test. Every step goes through CloudUi's tap,
 * view, text and toast helpers.
 */
package com.quabevel.live.cloud.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.quabevel.live.cloud.CloudUi;
import com.quabevel.live.cloud.R;
import com.quabevel.live.cloud.ui.activity.device.CurtainControlActivity;
import com.quabevel.live.cloud.ui.activity.device.CurtainListActivity;
import com.quabevel.live.cloud.ui.activity.device.LightListActivity;
import com.quabevel.live.cloud.ui.activity.device.PanelControlActivity;
import com.quabevel.live.cloud.ui.activity.device.PanelListActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;

import java.util.List;

public class DeviceFragmentTest extends CloudUi {

    @Test
    public void roomTilesShowTheirCountsAndOpenTheLists() {
        main();
        host.recreate();
        TabLayout rooms = view(R.id.tl_home_tab);
        // There are five room tabs, with 房间 last at index 4. They are read after recreate(), so
        // they must survive a rebuilt activity.
        assertEquals(5, rooms.getTabCount());
        assertEquals("房间", rooms.getTabAt(4).getText());
        List<String> texts = host.texts();
        // The tile block is found by the first 灯 text and the next six texts are read, so each
        // type name must be followed directly by its count.
        assertEquals(List.of("灯", "1个设备", "窗帘", "2个设备", "面板", "3个设备"), texts.subList(texts.indexOf("灯"), texts.indexOf("灯") + 6));
        tap("灯");
        assertTrue(top() instanceof LightListActivity);
        assertTrue(shows("灯0"));
        back();
        tap("窗帘");
        assertTrue(top() instanceof CurtainListActivity);
        tap("窗帘0");
        assertTrue(top() instanceof CurtainControlActivity);
        back();
        // Two backs are needed: one leaves the curtain control screen and one leaves the curtain
        // list.
        back();
        tap("面板");
        assertTrue(top() instanceof PanelListActivity);
        tap("面板0");
        assertTrue(top() instanceof PanelControlActivity);
        tap("回家模式0");
        assertEquals("执行", toast());
    }

    @Test
    public void offlineWarningFollowsTheNetwork() {
        main();
        View warning = view(R.id.ll_warm);
        assertEquals(View.GONE, warning.getVisibility());
        network(false);
        assertEquals(View.VISIBLE, warning.getVisibility());
        network(true);
        assertEquals(View.GONE, warning.getVisibility());
    }

    @Test
    public void pullToRefreshEndsByItself() {
        main();
        SmartRefreshLayout refresh = view(R.id.srf);
        // The drag moves down in growing steps to y 420, far enough for the refresh listener to
        // run, as the 刷新 toast shows.
        drag(refresh, 50, 20, 50, 80, 50, 160, 50, 260, 50, 360, 50, 420);
        assertEquals("刷新", toast());
        // until() polls for up to 3000 ms for the layout to return to RefreshState.None without
        // the test finishing the refresh.
        assertTrue(host.until(() -> refresh.getState() == RefreshState.None, 3000));
    }
}
