/*
 * Checks the 房间管理 screens: adding, renaming, deleting and reordering rooms, and moving devices
 * between rooms, against a GatewayStandIn loaded from stubs/gateway-home.json. setUp opens the
 * home with JHGatewayHomeActivityTest.openHome and goes through the ⋮ menu. The home activity is
 * kept so that homeShows() can back out to it and compare its room tabs. Gateway-side checks read
 * its JSON through deviceField and find and poll with until().
 */
package com.selrovex.gateway;

import static com.selrovex.gateway.JHGatewayHomeActivityTest.deviceField;
import static com.selrovex.gateway.JHGatewayHomeActivityTest.devices;
import static com.selrovex.gateway.JHGatewayHomeActivityTest.find;
import static com.selrovex.gateway.JHGatewayHomeActivityTest.rooms;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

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
public class JHGWRoomManegeActivityTest {
    private final Host host = new Host();
    private GatewayStandIn gw;
    private Activity home;

    @Before
    public void setUp() throws IOException {
        gw = GatewayStandIn.start(new File("stubs/gateway-home.json"));
        home = JHGatewayHomeActivityTest.openHome(host);
        host.tap("⋮");
        host.tap("房间管理");
    }

    @After
    public void tearDown() {
        gw.stop();
        host.close();
    }

    /**
     * Types into the room dialog's et_name and confirms with 完成. Used both for a new room and for
     * a renamed one.
     */
    private void name(String name) {
        ((EditText) host.top().findViewById(R.id.et_name)).setText(name);
        host.tap("完成");
    }

    /** Goes back to the home and waits for it to show these room tabs. */
    private void homeShows(String... rooms) {
        // Taps ← until the home is on top, however many screens deep the test went.
        while (host.top() != home) {
            host.tap("←");
        }
        assertTrue(host.until(() -> rooms(home).equals(Arrays.asList(rooms)), 3000));
    }

    @Test
    public void aRoomIsAdded() {
        host.tap("添加房间");
        assertTrue(host.texts().contains("新增房间"));
        name("厨房");
        // The new room must appear on the management list before the home is checked, and 厨房 is
        // added after the existing rooms.
        assertTrue(host.until(() -> host.top() instanceof JHGWRoomManegeActivity && host.texts().contains("厨房"), 3000));
        homeShows("所有设备", "客厅", "卧室", "书房", "厨房");
    }

    @Test
    public void aRoomIsRenamed() {
        host.tap("客厅");
        host.tap("房间名称");
        assertTrue(host.texts().contains("修改房间"));
        name("大客厅");
        assertTrue(host.until(() -> host.top() instanceof JHGWRoomDetailActivity && host.texts().contains("大客厅"), 3000));
        host.tap("←");
        assertTrue(host.until(() -> host.texts().contains("大客厅"), 3000));
        homeShows("所有设备", "大客厅", "卧室", "书房");
    }

    @Test
    public void aRoomIsDeleted() {
        host.tap("书房");
        host.tap("删除房间");
        host.tap("删除");
        assertTrue(host.until(() -> host.top() instanceof JHGWRoomManegeActivity && !host.texts().contains("书房"), 3000));
        // Deleting 书房 leaves its device …303 on the gateway with room_id 0.
        assertEquals(0, deviceField(gw, "00158d0001a2b303", "room_id"));
        homeShows("所有设备", "客厅", "卧室");
    }

    @Test
    public void dragReSortsTheRooms() throws Exception {
        host.tap("⇅");
        // ⇅ turns on sort mode. Moving row 0 (客厅) onto row 1 gives 卧室 room_sort 1 and puts it
        // before 客厅 on the home.
        JHGatewayHomeActivityTest.drag(host, host.top().findViewById(R.id.rv_room), 0, 1);
        assertTrue(host.until(() -> find(gw, "room_list", "room_name", "卧室").get("room_sort").getAsInt() == 1, 3000));
        homeShows("所有设备", "卧室", "客厅", "书房");
    }

    @Test
    public void aRoomsDevicesAreRemovedAndAddedFromOtherRooms() {
        host.tap("客厅");
        host.tap("设备");
        assertTrue(host.top() instanceof JHGWRoomDeviceManegeActivity);
        host.tap("管理");
        host.tap("客厅灯");
        host.tap("移除设备");
        assertFalse(host.texts().contains("客厅灯"));
        assertTrue(host.until(() -> deviceField(gw, "00158d0001a2b301", "room_id") == 0, 3000));
        host.tap("完成");
        host.tap("添加设备");
        // The add-device screen is recreated before a device is picked, and must then show the
        // 所有设备, 卧室 and 书房 tabs.
        host.recreate();
        assertTrue(host.texts().containsAll(Arrays.asList("所有设备", "卧室", "书房")));
        host.tap("卧室灯");
        // The button text counts the selection, so picking one device gives 已选择1个设备.
        host.tap("添加设备(已选择1个设备)");
        assertTrue(host.until(() -> host.top() instanceof JHGWRoomDeviceManegeActivity && host.texts().contains("卧室灯"), 3000));
        assertEquals(1, deviceField(gw, "00158d0001a2b302", "room_id"));
        homeShows("所有设备", "客厅", "卧室", "书房");
        // 客厅 now holds 卧室灯, moved over from 卧室, followed by 3键场景面板, and 客厅灯 is gone.
        assertEquals(Arrays.asList("卧室灯", "3键场景面板"), devices(home, 1));
    }
}
