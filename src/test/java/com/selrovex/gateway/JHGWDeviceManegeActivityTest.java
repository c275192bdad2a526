/*
 * Checks the gateway's 设备管理 screen against a GatewayStandIn loaded from stubs/gateway-home.json.
 * setUp opens the gateway home with the shared helper in JHGatewayHomeActivityTest and goes
 * through the ⋮ menu, so each test starts on JHGWDeviceManegeActivity. Each test changes the list
 * on screen, waits for the gateway's own record for a MAC to change, then goes back and waits for
 * the matching room page of the home to redraw. tearDown stops the gateway and closes the Host.
 */
package com.selrovex.gateway;

import static com.selrovex.gateway.JHGatewayHomeActivityTest.devices;
import static com.selrovex.gateway.JHGatewayHomeActivityTest.deviceField;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import standin.GatewayStandIn;
import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class JHGWDeviceManegeActivityTest {
    private final Host host = new Host();
    private GatewayStandIn gw;
    private Activity home;

    @Before
    public void setUp() throws IOException {
        gw = GatewayStandIn.start(new File("stubs/gateway-home.json"));
        home = JHGatewayHomeActivityTest.openHome(host);
        host.tap("⋮");
        host.tap("设备管理");
    }

    @After
    public void tearDown() {
        gw.stop();
        host.close();
    }

    @Test
    public void dragReSortsTheDevicesOfARoom() throws Exception {
        assertTrue(host.top() instanceof JHGWDeviceManegeActivity);
        assertTrue(host.texts().containsAll(Arrays.asList("客厅", "卧室", "书房")));
        assertFalse(host.texts().contains("所有设备"));
        ViewPager vp = host.top().findViewById(R.id.vp);
        // This screen has no 所有设备 page, so page 0 of the pager is the first room, 客厅. Its fragment
        // comes from the adapter and rv is found in that fragment's view.
        RecyclerView rv = ((FragmentStatePagerAdapter) vp.getAdapter()).getItem(0).getView().findViewById(R.id.rv);
        JHGatewayHomeActivityTest.drag(host, rv, 0, 1);
        // Moving row 0 onto row 1 swaps the two devices: the gateway must hold sort 1 for …304 and
        // sort 2 for …301. The home's 客厅 page then lists 3键场景面板 before 客厅灯.
        assertTrue(host.until(() -> deviceField(gw, "00158d0001a2b304", "sort") == 1
                && deviceField(gw, "00158d0001a2b301", "sort") == 2, 3000));
        host.tap("←");
        assertTrue(host.until(() -> devices(home, 1).equals(Arrays.asList("3键场景面板", "客厅灯")), 3000));
    }

    @Test
    public void manageThenRemoveTakesDevicesOutOfTheRoom() {
        // The removal runs on a recreated activity, so the rebuilt screen must load its rooms
        // again.
        host.recreate();
        host.tap("管理");
        host.tap("客厅灯");
        host.tap("移除");
        assertFalse(host.texts().contains("客厅灯"));
        // After removal, the gateway record for …301 must hold room_id 0, and the home's 客厅 page
        // keeps only 3键场景面板.
        assertTrue(host.until(() -> deviceField(gw, "00158d0001a2b301", "room_id") == 0, 3000));
        host.tap("←");
        assertTrue(host.until(() -> devices(home, 1).equals(Arrays.asList("3键场景面板")), 3000));
    }
}
