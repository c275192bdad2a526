/*
 * Checks the gateway home reached by tapping a saved gateway, and holds the static helpers the
 * other gateway tests share. These helpers seed the database, open the home, read its room tabs
 * and device grids, query the GatewayStandIn's JSON and drive ItemTouchHelper drags. Each test
 * starts a GatewayStandIn from stubs/gateway-home.json, and tearDown stops whichever one gw holds.
 * Tests that drop the link start a new one into gw. Screen checks poll the Host with until(),
 * since the home fills in only after the gateway answers.
 */
package com.selrovex.gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selrovex.gateway.deviceui.LightActivity;
import com.selrovex.gateway.deviceui.Panel3Activity;
import com.selrovex.gateway.jhgwbean.receive.JHGatewayMainBean;
import com.selrovex.gateway.util.DatabaseHelper;
import com.selrovex.gateway.util.SPUtil;
import com.selrovex.gateway.util.jhgateway.JhGatewayUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.GatewayStandIn;
import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class JHGatewayHomeActivityTest {
    private final Host host = new Host();
    private GatewayStandIn gw;

    @Before
    public void setUp() throws IOException {
        gw = GatewayStandIn.start(new File("stubs/gateway-home.json"));
    }

    @After
    public void tearDown() {
        gw.stop();
        host.close();
    }

    /**
     * Writes one row for A4C138000001, remark 网关, at the given ip straight into newsTable, so the
     * list screen shows it as "A4C138000001 [ip]" without a search. Each call inserts another row.
     */
    public static void saveGateway(String ip) {
        ContentValues v = new ContentValues();
        v.put("DeviceName", "A4C138000001");
        v.put("remark", "网关");
        v.put("IPAddress", ip);
        v.put("sort", 0);
        // The helper is opened as WDHL.db version 1, the database the list screen reads the row
        // from.
        new DatabaseHelper(RuntimeEnvironment.getApplication(), "WDHL.db", null, 1)
                .getWritableDatabase().insert("newsTable", null, v);
    }

    /** Taps the saved stand-in in the gateway list and waits for the home's tabs. */
    public static Activity openHome(Host host) {
        saveGateway("127.0.0.1");
        host.start(JHGWListActivity.class);
        host.tap("A4C138000001 [127.0.0.1]");
        assertTrue(host.until(() -> host.texts().contains("自动化"), 5000));
        return host.top();
    }

    /** Taps each text in turn, failing with what is shown when one is not there. */
    public static void tap(Host host, String... texts) {
        for (String t : texts) {
            // host.tap returns false when the text is not on screen, and the message then lists
            // what was shown.
            assertTrue(t + " not in " + host.texts(), host.tap(t));
        }
    }

    /** Names a scene or automation through its 名称 dialog. */
    public static void name(Host host, String name) {
        tap(host, "名称");
        host.type(name);
        tap(host, "确定");
    }

    /**
     * Callers cast the result and read its view, so the adapter's getItem must return the fragment
     * already shown.
     */
    private static Object page(ViewPager vp, int i) {
        return ((FragmentStatePagerAdapter) vp.getAdapter()).getItem(i);
    }

    /**
     * Page 0 of the home's outer pager is a JHGatewayRoomFragment whose own vp is the pager of
     * room pages.
     */
    private static ViewPager roomPager(Activity home) {
        return ((JHGatewayRoomFragment) page(home.findViewById(R.id.vp), 0)).getView().findViewById(R.id.vp);
    }

    /** The room tabs of the home's 设备 tab. */
    static List<String> rooms(Activity home) {
        // Collects each page title of the room pager: 所有设备 first, then the rooms in their sort
        // order, for example 所有设备, 客厅, 卧室, 书房.
        ViewPager vp = roomPager(home);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < vp.getAdapter().getCount(); i++) {
            out.add(String.valueOf(vp.getAdapter().getPageTitle(i)));
        }
        return out;
    }

    /**
     * Returns the gv grid of the given room page of the 设备 tab, where index 0 is 所有设备.
     */
    static GridView grid(Activity home, int room) {
        return ((JHGatewayDeviceFragment) page(roomPager(home), room)).getView().findViewById(R.id.gv);
    }

    /** The device names one room page of the 设备 tab shows. */
    static List<String> devices(Activity home, int room) {
        GridView gv = grid(home, room);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < gv.getAdapter().getCount(); i++) {
            // Each row is built by calling the adapter's getView with no view to reuse, so the
            // names come from the adapter's data, not from the rows now on screen.
            out.add(((TextView) gv.getAdapter().getView(i, null, gv).findViewById(R.id.tv_name)).getText().toString());
        }
        return out;
    }

    /**
     * Parses the gateway's home JSON again and returns the first object in the named array whose
     * key equals value, or null when none does, as after a device is deleted. An entry that lacks
     * key makes getAsString throw a NullPointerException.
     */
    static JsonObject find(GatewayStandIn gw, String list, String key, String value) {
        for (JsonElement e : JsonParser.parseString(gw.home()).getAsJsonObject().getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Reads an integer field such as room_id or sort from the device with this mac. An unknown mac
     * throws, because find returns null.
     */
    static int deviceField(GatewayStandIn gw, String mac, String field) {
        return find(gw, "device_list", "mac", mac).get(field).getAsInt();
    }

    /** Drags row from onto row to as ItemTouchHelper drives its callback: pick up, move, drop. */
    static void drag(Host host, RecyclerView rv, int from, int to) throws ReflectiveOperationException {
        // Looks for the ItemTouchHelper among the item decorations, the last match winning. With
        // none, helper stays null and reading mCallback from it throws.
        ItemTouchHelper helper = null;
        for (int i = 0; i < rv.getItemDecorationCount(); i++) {
            if (rv.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                helper = (ItemTouchHelper) rv.getItemDecorationAt(i);
            }
        }
        // The callback is taken from ItemTouchHelper's mCallback field, so the test can call it
        // directly instead of building touch gestures.
        Field f = ItemTouchHelper.class.getDeclaredField("mCallback");
        f.setAccessible(true);
        ItemTouchHelper.Callback callback = (ItemTouchHelper.Callback) f.get(helper);
        RecyclerView.ViewHolder held = rv.findViewHolderForAdapterPosition(from);
        // The order matches a real drag: select for drag, settle 300 ms, onMove to the target
        // holder, then select null with IDLE and clearView. Whatever the callback does on drop
        // therefore runs after the move.
        callback.onSelectedChanged(held, ItemTouchHelper.ACTION_STATE_DRAG);
        host.settle(300);
        callback.onMove(rv, held, rv.findViewHolderForAdapterPosition(to));
        callback.onSelectedChanged(null, ItemTouchHelper.ACTION_STATE_IDLE);
        callback.clearView(rv, held);
    }

    /**
     * Calls the SwipeRefreshLayout's listener from its mListener field, so the refresh runs
     * without a pull gesture.
     */
    private static void pullToRefresh(Activity home) throws ReflectiveOperationException {
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(home.findViewById(R.id.srl))).onRefresh();
    }

    /** Pulls to refresh until the app has noticed the lost link (a send fails) and done holds. */
    private void pullUntil(Activity home, BooleanSupplier done) throws ReflectiveOperationException {
        // Pulls at most 30 times, 300 ms apart (about 9 s), stopping as soon as done holds. The
        // final assert fails if it never does.
        for (int i = 0; i < 30 && !done.getAsBoolean(); i++) {
            pullToRefresh(home);
            host.settle(300);
        }
        assertTrue(done.getAsBoolean());
    }

    private static JHGatewayMainBean bean() {
        // The home data the app's UI manager holds. Tests compare its identity before and after to
        // see that a new home arrived.
        return JhGatewayUtil.getUIManager().getJhGatewayMainBean();
    }

    @Test
    public void tappingASavedGatewayShowsItsHomeInFourTabs() {
        openHome(host);
        // The texts are read after host.recreate(), so the rebuilt home must show them again.
        host.recreate();
        assertTrue(host.top() instanceof JHGatewayHomeActivity);
        assertTrue(host.texts().containsAll(Arrays.asList("设备", "分组", "场景", "自动化", "所有设备", "客厅", "卧室", "书房",
                "客厅灯", "客厅卧室灯", "回家", "晚间开灯")));
    }

    @Test
    public void pullToRefreshAsksForTheHomeAgain() throws Exception {
        Activity home = openHome(host);
        JHGatewayMainBean before = bean();
        pullToRefresh(home);
        // A refresh must produce a new bean. The test compares identity (!=), not content, because
        // the gateway sends the same home again.
        assertTrue(host.until(() -> bean() != before, 3000));
    }

    @Test
    public void withNoGatewayTheFailureAndReconnectShow() throws IOException {
        // With the gateway stopped before the first tap, the connection fails and the message ends
        // with the IP and 连接失败. A new gateway is then started into gw, so 重新连接 succeeds and
        // tearDown stops it.
        gw.stop();
        saveGateway("127.0.0.1");
        host.start(JHGWListActivity.class);
        host.tap("A4C138000001 [127.0.0.1]");
        assertTrue(host.until(() -> host.texts().contains("重新连接"), 5000));
        assertTrue(host.texts().contains("请确保网关设备已开启，并与手机处于同一局域网内，若仍无法连接请重置网关设备。\n[127.0.0.1 连接失败]"));
        gw = GatewayStandIn.start(new File("stubs/gateway-home.json"));
        host.tap("重新连接");
        assertTrue(host.until(() -> host.texts().contains("自动化"), 5000));
        assertFalse(host.texts().contains("重新连接"));
    }

    @Test
    public void aLostConnectionShowsDisconnectedAndReconnects() throws Exception {
        Activity home = openHome(host);
        JHGatewayMainBean before = bean();
        // Stopping and restarting drops the app's link. pullUntil keeps refreshing until a new
        // bean arrives and 重新连接 is gone, while tv_errorMsg still reads 连接断开.
        gw.stop();
        gw = GatewayStandIn.start(new File("stubs/gateway-home.json"));
        pullUntil(home, () -> bean() != before && !host.texts().contains("重新连接"));
        assertEquals("连接断开", ((TextView) home.findViewById(R.id.tv_errorMsg)).getText().toString());
    }

    @Test
    public void aLostConnectionToAGatewayThatStaysAwayKeepsTheHomeAndOffersReconnect() throws Exception {
        Activity home = openHome(host);
        // Here the gateway stays stopped. 重新连接 appears while the loaded rooms and devices stay on
        // screen, and a refresh then fails to send, showing 发送失败！.
        gw.stop();
        assertTrue(host.until(() -> host.texts().contains("重新连接"), 3000));
        assertTrue(host.texts().containsAll(Arrays.asList("所有设备", "客厅灯", "客厅卧室灯")));
        pullToRefresh(home);
        assertTrue(host.until(() -> "发送失败！".equals(ShadowToast.getTextOfLatestToast()), 3000));
    }

    /** Copies what from sends to to in writes of at most piece bytes, until either side closes. */
    private static void pipe(Socket from, Socket to, int piece) {
        // Each pipe runs on its own thread. A read of 0 or −1, or any exception such as a closed
        // socket, ends it without a trace, and a 5 ms pause follows each write.
        new Thread(() -> {
            byte[] b = new byte[piece];
            try {
                for (int n; (n = from.getInputStream().read(b)) > 0; Thread.sleep(5)) {
                    to.getOutputStream().write(b, 0, n);
                }
            } catch (Exception ignored) {
            }
        }).start();
    }

    @Test
    public void packetsSplitAcrossReadsStillMakeTheHome() throws Exception {
        gw.stop();
        // The gateway listens on 8990, and the relay on 8989 forwards the app's connection to it.
        gw = new GatewayStandIn(new File("stubs/gateway-home.json"), 8990);
        // The server socket is bound to loopback with a backlog of 1. The relay accepts one
        // connection only, and try-with-resources closes the server socket when the check ends.
        try (ServerSocket relay = new ServerSocket(8989, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try {
                    Socket app = relay.accept();
                    Socket gate = new Socket(InetAddress.getLoopbackAddress(), 8990);
                    pipe(app, gate, 1024);
                    // Requests pass in pieces of up to 1024 bytes and replies in pieces of up to
                    // 700 bytes, so a reply longer than 700 bytes reaches the app over several
                    // reads that it must join.
                    pipe(gate, app, 700);
                } catch (IOException ignored) {
                }
            }).start();
            assertEquals(Arrays.asList("所有设备", "客厅", "卧室", "书房"), rooms(openHome(host)));
        }
    }

    @Test
    public void theDevicesTabHasAPagePerRoomPlusAllDevices() {
        Activity home = openHome(host);
        assertEquals(Arrays.asList("所有设备", "客厅", "卧室", "书房"), rooms(home));
        // Page 0 lists every device, and each room page lists only its own; for example, 客厅 holds
        // 客厅灯 and 3键场景面板.
        assertEquals(Arrays.asList("客厅灯", "卧室灯", "书房灯", "3键场景面板", "6键场景面板", "情景面板"), devices(home, 0));
        assertEquals(Arrays.asList("客厅灯", "3键场景面板"), devices(home, 1));
        assertEquals(Arrays.asList("卧室灯", "6键场景面板"), devices(home, 2));
    }

    @Test
    public void eachTapOnTheClosedPopupShowsItAndItsToggleRedrawsTheDevices() {
        // loacl_sort is set to 1 before the home opens. The later checks expect 2 columns after
        // 宫格排序 and 1 after 列表排序.
        SPUtil.get(RuntimeEnvironment.getApplication()).putInt("loacl_sort", 1);
        Activity home = openHome(host);
        host.tap("⋮");
        assertTrue(host.texts().contains("宫格排序"));
        // An ACTION_OUTSIDE event on the root view closes the popup, and the next ⋮ tap must open
        // it again.
        host.screen().getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        assertFalse(host.texts().contains("宫格排序"));
        host.tap("⋮");
        assertTrue(host.tap("宫格排序"));
        assertTrue(host.until(() -> grid(home, 0).getNumColumns() == 2, 3000));
        host.tap("⋮");
        assertTrue(host.tap("列表排序"));
        assertTrue(host.until(() -> grid(home, 0).getNumColumns() == 1, 3000));
    }

    @Test
    public void longPressRenamesADevice() {
        Activity home = openHome(host);
        // The long press opens the rename dialog. The new name must reach device_name of …301 on
        // the gateway and then the 客厅 page.
        host.press("客厅灯");
        assertTrue(host.texts().contains("修改设备名称"));
        ((EditText) host.screen().findViewById(R.id.et)).setText("吊灯");
        host.tap("确定");
        assertTrue(host.until(() -> "吊灯".equals(find(gw, "device_list", "mac", "00158d0001a2b301").get("device_name").getAsString()), 3000));
        assertTrue(host.until(() -> devices(home, 1).contains("吊灯"), 3000));
    }

    @Test
    public void anOfflineDeviceCanBeDeleted() {
        Activity home = openHome(host);
        // 书房灯 is disconnected in gateway-home.json, so its long-press menu offers 删除已断开设备, and
        // confirming removes …303 from the gateway's device_list.
        host.press("书房灯");
        host.tap("删除已断开设备");
        assertTrue(host.texts().contains("确认删除“书房灯”吗"));
        host.tap("删除");
        assertTrue(host.until(() -> !devices(home, 0).contains("书房灯"), 3000));
        assertNull(find(gw, "device_list", "mac", "00158d0001a2b303"));
    }

    @Test
    public void aTapOpensAnOnlineDeviceAndRefusesAnOfflineOne() {
        Activity home = openHome(host);
        host.tap("客厅灯");
        assertTrue(host.top() instanceof LightActivity);
        host.tap("←");
        host.tap("3键场景面板");
        assertTrue(host.top() instanceof Panel3Activity);
        host.tap("←");
        // Tapping a disconnected device leaves the home on top and shows 设备已断开连接 instead of
        // opening a screen.
        host.tap("书房灯");
        assertEquals(home, host.top());
        assertEquals("设备已断开连接", ShadowToast.getTextOfLatestToast());
    }
}
