/*
 * Checks the 分组 tab of the gateway home: adding, renaming and deleting groups, choosing a group's
 * members, and the light group screen that sends power, brightness, colour temperature and delay
 * to the member lights. setUp starts a GatewayStandIn from stubs/gateway-home.json, opens the
 * home, waits for 我的分组 1 and switches to the tab. Results are checked both on screen and in the
 * gateway's home() JSON, which group(), groups() and light() parse again on each call.
 */
package com.selrovex.gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selrovex.gateway.group.LightGroupActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import standin.GatewayStandIn;
import standin.Host;

/** The 分组 tab of the gateway home, its group screens and the light group screen, against the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
public class JHGatewayGroupFragmentTest {
    private GatewayStandIn gw;
    private final Host host = new Host();

    @Before
    public void setUp() throws Exception {
        gw = GatewayStandIn.start(new File("stubs/gateway-home.json"));
        JHGatewayHomeActivityTest.openHome(host);
        assertTrue(host.until(() -> host.texts().contains("我的分组 1"), 5000));
        host.tap("分组");
    }

    @After
    public void tearDown() {
        host.close();
        gw.stop();
    }

    /**
     * Returns group i of group_list from a fresh parse of the gateway's home JSON. An index
     * outside the list makes Gson's array throw.
     */
    private JsonObject group(int i) {
        return JsonParser.parseString(gw.home()).getAsJsonObject().getAsJsonArray("group_list").get(i).getAsJsonObject();
    }

    private int groups() {
        return JsonParser.parseString(gw.home()).getAsJsonObject().getAsJsonArray("group_list").size();
    }

    /**
     * Fills et_name in the group dialog and confirms with 完成.
     */
    private void name(String name) {
        ((EditText) host.top().findViewById(R.id.et_name)).setText(name);
        host.tap("完成");
    }

    @Test
    public void addGroupCountsItAndANonLightGroupIsUnavailable() {
        host.tap("添加分组");
        assertTrue(host.texts().containsAll(Arrays.asList("新增分组", "分组名称")));
        // A name of one space is refused with 请输入分组名称, so a name made only of whitespace counts as
        // empty.
        name(" ");
        assertEquals("请输入分组名称", ShadowToast.getTextOfLatestToast());
        name("走廊");
        // The count in 我的分组 goes from 1 to 2, and the new group lands at index 1 of group_list.
        assertTrue(host.until(() -> host.top() instanceof JHGatewayHomeActivity && host.texts().contains("我的分组 2"), 5000));
        assertEquals("走廊", group(1).get("group_name").getAsString());
        // The new group is not a light group, so tapping it shows 不可用分组 and the home stays on top.
        host.tap("走廊");
        assertEquals("不可用分组", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof JHGatewayHomeActivity);
    }

    @Test
    public void renameFromLongPressMenu() {
        host.press("客厅卧室灯");
        host.tap("修改");
        assertTrue(host.texts().containsAll(Arrays.asList("修改分组", "分组名称")));
        name("全屋灯");
        assertTrue(host.until(() -> host.top() instanceof JHGatewayHomeActivity && host.texts().contains("全屋灯"), 5000));
        assertEquals("全屋灯", group(0).get("group_name").getAsString());
    }

    @Test
    public void deleteFromLongPressMenu() {
        host.press("客厅卧室灯");
        host.tap("删除");
        // The first 删除 is the long-press menu item, and the second confirms in the dialog.
        host.tap("删除");
        assertTrue(host.until(() -> host.texts().contains("我的分组 0"), 5000));
        assertEquals(0, groups());
        assertTrue(!host.texts().contains("客厅卧室灯"));
    }

    @Test
    public void deleteFromGroupDetail() {
        host.tap("✎");
        assertTrue(host.top() instanceof JHGWGroupDetailActivity);
        host.tap("删除分组");
        host.tap("删除");
        assertTrue(host.until(() -> host.top() instanceof JHGatewayHomeActivity && host.texts().contains("我的分组 0"), 5000));
        assertEquals(0, groups());
    }

    @Test
    public void membersAreShortAddrsAndTheFirstFixesTypeAndModel() {
        host.tap("✎");
        // The 2个设备 row shows the group's current member count and opens
        // JHGWGroupAddDeviceActivity.
        host.tap("2个设备");
        assertTrue(host.top() instanceof JHGWGroupAddDeviceActivity);
        host.recreate();
        // 客厅灯 and 卧室灯 start out selected, so these taps clear both and 保存 with nothing selected
        // shows 请选择设备. 书房灯 then becomes the only member.
        host.tap("客厅灯");
        host.tap("卧室灯");
        host.tap("保存");
        assertEquals("请选择设备", ShadowToast.getTextOfLatestToast());
        host.tap("书房灯");
        host.tap("保存");
        assertTrue(host.until(() -> host.top() instanceof JHGWGroupDetailActivity && host.texts().contains("1个设备"), 5000));
        // The member list holds a short address, [4099], rather than a MAC. device_type 2 and
        // device_model light come from that first member.
        assertEquals("[4099]", group(0).get("group_member").toString());
        assertEquals(2, group(0).get("device_type").getAsInt());
        assertEquals("light", group(0).get("device_model").getAsString());
    }

    @Test
    public void lightGroupSendsEachChangeToItsMemberLights() {
        host.tap("客厅卧室灯");
        // ◉ powers the group on. Vertical drags on fl set the brightness and, after ◐, the colour
        // temperature; each value must reach lights 0 and 1 and appear in tv_result.
        LightGroupActivity a = (LightGroupActivity) host.top();
        View fl = a.findViewById(R.id.fl);
        SeekBar sb = a.findViewById(R.id.sb);
        TextView result = a.findViewById(R.id.tv_result);
        host.tap("◉");
        assertTrue(host.until(() -> members("powerstate", 1), 3000));
        // Touching a quarter of the way down fl gives 75%, so brightness grows toward the top: 1 −
        // 0.25 = 0.75.
        drag(fl, fl.getHeight() / 4f);
        assertTrue(host.until(() -> members("brightness", 75), 3000));
        assertEquals("75%", result.getText().toString());
        host.tap("◐");
        // After ◐ the same fl sets the colour temperature, and its midpoint must give 4600K.
        drag(fl, fl.getHeight() / 2f);
        assertTrue(host.until(() -> members("colorTemperatureInKelvin", 4600), 3000));
        assertEquals("4600K", result.getText().toString());
        // The seek bar is touched at 30% of its width. Only a progress above 0 is required, it
        // must reach both members' delayTime, and light 2, outside the group, keeps 0.
        drag(sb, sb.getWidth() * 0.3f);
        assertTrue(sb.getProgress() > 0);
        assertTrue(host.until(() -> members("delayTime", sb.getProgress()), 3000));
        assertEquals(0, light(2).get("delayTime").getAsInt());
    }

    /** The property of light i (0..2) as the stand-in holds it. */
    private JsonObject light(int i) {
        // property is a JSON string inside the device entry, so it is parsed a second time to
        // reach its identifiers.
        JsonObject d = JsonParser.parseString(gw.home()).getAsJsonObject().getAsJsonArray("device_list").get(i).getAsJsonObject();
        return JsonParser.parseString(d.get("property").getAsString()).getAsJsonObject();
    }

    /**
     * True only when lights 0 and 1 both hold value for identifier. Used with until() to wait
     * until the group command has reached both members.
     */
    private boolean members(String identifier, int value) {
        return light(0).get(identifier).getAsInt() == value && light(1).get(identifier).getAsInt() == value;
    }

    private void drag(View v, float at) {
        // A SeekBar is pressed along x at its vertical middle, any other view along y at its
        // horizontal middle. Down, move and up all land on the same point, so this acts as a touch
        // at that spot rather than a slide.
        boolean horizontal = v instanceof SeekBar;
        float x = horizontal ? at : v.getWidth() / 2f, y = horizontal ? v.getHeight() / 2f : at;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
            v.dispatchTouchEvent(e);
            // Each obtained event is recycled after dispatch, and settle() then lets the work it
            // started run.
            e.recycle();
        }
        host.settle();
    }
}
