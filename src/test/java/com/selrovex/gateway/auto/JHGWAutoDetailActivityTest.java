/*
 * Drives the automation list and editor through Host taps, then checks both the texts shown and
 * the auto_list that GatewayStandIn holds afterwards. Every test starts a GatewayStandIn from
 * stubs/gateway-home.json, opens the gateway home, waits for 晚间开灯 and moves to the 自动化 tab.
 * tearDown closes the Host before stopping the gateway. auto re-parses gw.home() on each call, so
 * reads made after a save see the gateway's stored state rather than the screen's.
 */
package com.selrovex.gateway.auto;

import static com.selrovex.gateway.JHGatewayHomeActivityTest.name;
import static com.selrovex.gateway.JHGatewayHomeActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selrovex.gateway.JHGatewayHomeActivity;
import com.selrovex.gateway.JHGatewayHomeActivityTest;
import com.selrovex.gateway.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import standin.GatewayStandIn;
import standin.Host;

/**
 * h900dp sets the Robolectric screen height; getChildAt and the text checks see only laid-out
 * rows, so a shorter screen can change what they find.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class JHGWAutoDetailActivityTest {
    private final Host host = new Host();
    private GatewayStandIn gw;

    @Before
    public void setUp() throws Exception {
        gw = GatewayStandIn.start(new File("stubs/gateway-home.json"));
        JHGatewayHomeActivityTest.openHome(host);
        // 晚间开灯 is the stub's only automation, since deleting it leaves auto_list empty, so seeing
        // it means the home lists have loaded before the tab tap.
        assertTrue(host.until(() -> host.texts().contains("晚间开灯"), 5000));
        host.tap("自动化");
    }

    @After
    public void tearDown() {
        host.close();
        gw.stop();
    }

    /**
     * Scrolls by whole rows, taking the first laid-out child's height as the row height, so it
     * needs at least one child and equal row heights; one row on psv1 turns 19:00 into 20:00, and
     * eight rows from 00 give 08:00.
     */
    private void spin(int picker, int rows) {
        RecyclerView p = host.top().findViewById(picker);
        p.scrollBy(0, rows * p.getChildAt(0).getHeight());
    }

    private void saved(String shown) {
        tap(host, "保存");
        assertTrue(host.until(() -> host.top() instanceof JHGatewayHomeActivity && host.texts().contains(shown), 3000));
    }

    private void colour(int i) {
        AdapterView<?> colours = host.top().findViewById(R.id.gv_color);
        // i serves as both child index and adapter position, which match only while the grid's
        // first visible item is position 0.
        colours.performItemClick(colours.getChildAt(i), i, 0);
    }

    private JsonObject auto(int i) {
        return JsonParser.parseString(gw.home()).getAsJsonObject().getAsJsonArray("auto_list").get(i).getAsJsonObject();
    }

    private boolean shows(String... texts) {
        return host.texts().containsAll(Arrays.asList(texts));
    }

    @Test
    public void switchSendsFourteen() {
        // Passes once the first stored automation's enable flag reads false.
        tap(host, "◉");
        assertTrue(host.until(() -> !auto(0).get("enable").getAsBoolean(), 3000));
    }

    @Test
    public void addAutoWithModeDeviceConditionAndScene() {
        tap(host, "添加自动化");
        name(host, "起床");
        tap(host, "图标", "☾");
        colour(3);
        tap(host, "✓");
        // settle after the click lets the mode choices appear before 当满足任一条件时 is tapped; that
        // choice is what stores mode any.
        host.top().findViewById(R.id.sp).performClick();
        host.settle();
        tap(host, "当满足任一条件时", "添加条件", "设备状态");
        // Recreating between opening the device list and choosing 卧室灯 makes the remaining steps
        // run on the recreated activity.
        host.recreate();
        tap(host, "卧室灯", "亮度");
        spin(R.id.spv, 1);
        tap(host, "+", "完成");
        // The visible texts are the failure message; one picker row and + must show 大于51%, stored
        // as compare_type 1 and value 51.
        assertTrue(host.texts().toString(), shows("卧室灯", "亮度：大于51%"));
        tap(host, "添加场景", "回家", "完成");
        assertTrue(shows("回家"));
        saved("起床");
        // Index 1 because the new automation follows 晚间开灯.
        JsonObject a = auto(1);
        assertEquals("any", a.get("mode").getAsString());
        assertEquals("263E", a.get("auto_icon").getAsString());
        assertEquals("#43A047", a.get("auto_icon_color").getAsString());
        assertEquals("[1]", a.get("scene_list").toString());
        assertEquals("[{\"mac\":\"00158d0001a2b302\",\"device_model\":\"light\",\"short_addr\":4098,\"device_type\":2,\"identifier\":\"brightness\",\"compare_type\":1,\"value\":51}]",
                a.get("condition_list").toString());
    }

    @Test
    public void editTimerWithWeekDays() {
        tap(host, "晚间开灯", "每天  19:00");
        spin(R.id.psv1, 1);
        // Starting from every day, dropping 周日 and 周六 leaves Monday to Friday, stored as week
        // 2,3,4,5,6.
        tap(host, "周日", "周六", "确定");
        assertTrue(host.texts().toString(), shows("周一、二、三、四、五  20:00", "当满足任一条件时"));
        name(host, "夜间开灯");
        saved("夜间开灯");
        assertEquals("20:00", auto(0).get("timer_condition").getAsString());
        assertEquals("2,3,4,5,6", auto(0).get("week").getAsString());
    }

    @Test
    public void replaceTimerByTimeRangeAndEditCondition() {
        // 删除 removes the timer condition and + adds a time range in its place, so timer_condition
        // is saved empty.
        tap(host, "晚间开灯", "删除", "+", "时间范围");
        spin(R.id.psv1, 8);
        // Eight rows on psv1 and eighteen on psv3 give 08:00至18:00, saved as "08:00 18:00".
        spin(R.id.psv3, 18);
        tap(host, "周日", "周六", "确定", "开关：关", "开", "完成");
        assertTrue(host.texts().toString(), shows("周一、二、三、四、五\n08:00至18:00", "开关：开", "当满足所有条件时"));
        tap(host, "保存");
        assertTrue(host.until(() -> host.top() instanceof JHGatewayHomeActivity, 3000));
        JsonObject a = auto(0);
        assertEquals("", a.get("timer_condition").getAsString());
        assertEquals("08:00 18:00", a.get("time_range_condition").getAsString());
        assertEquals("2,3,4,5,6", a.get("week").getAsString());
        assertEquals("all", a.get("mode").getAsString());
        assertEquals(1, a.getAsJsonArray("condition_list").get(0).getAsJsonObject().get("value").getAsInt());
    }

    @Test
    public void saveAsksForWhatIsMissing() {
        // Save prompts come in this order: name, condition, date, a time range on its own, then
        // scene.
        tap(host, "添加自动化", "保存");
        assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());
        name(host, "离家");
        tap(host, "图标", "★");
        colour(0);
        tap(host, "✓", "保存");
        assertEquals("请添加条件", ShadowToast.getTextOfLatestToast());
        tap(host, "添加条件", "时间范围", "确定");
        assertEquals("请选择日期", ShadowToast.getTextOfLatestToast());
        tap(host, "周三", "确定", "保存");
        assertEquals("时间段不能作为单独条件", ShadowToast.getTextOfLatestToast());
        // sp, the view clicked to choose the match mode, must be disabled here.
        assertFalse(host.top().findViewById(R.id.sp).isEnabled());
        tap(host, "+", "设备状态", "3键场景面板", "按键", "按键3", "完成", "保存");
        assertEquals("请添加场景", ShadowToast.getTextOfLatestToast());
        // The range untouched apart from 周三 shows 00:00至00:00.
        assertTrue(host.texts().toString(), shows("周三  00:00至00:00", "按键：按键3"));
    }

    @Test
    public void deleteAutoSendsTwelve() {
        tap(host, "晚间开灯", "删除自动化", "删除");
        assertTrue(host.until(() -> host.top() instanceof JHGatewayHomeActivity && !host.texts().contains("晚间开灯"), 3000));
        assertEquals("[]", JsonParser.parseString(gw.home()).getAsJsonObject().get("auto_list").toString());
    }

    @Test
    public void scenePickerStartsFromTheAutomationsScenes() {
        tap(host, "添加自动化", "添加场景", "回家", "←", "添加场景", "完成");
        // 回家 was picked and then left with ←, so the later 完成 must not bring it into the
        // automation.
        assertFalse(host.texts().contains("回家"));
    }
}
