/*
 * Drives the scene list and editor from the 场景 tab and checks toasts, visible texts and the
 * scene_list that GatewayStandIn stores. Each test starts from stubs/gateway-home.json, whose only
 * scene is 回家; its row's 执行 text is what setUp waits for and what deleteSceneSendsSix expects to
 * vanish. scene reads stored scenes by index, re-parsing gw.home() on every call.
 */
package com.selrovex.gateway.scene;

import static com.selrovex.gateway.JHGatewayHomeActivityTest.name;
import static com.selrovex.gateway.JHGatewayHomeActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.AdapterView;
import android.widget.SeekBar;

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

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class JHGWSceneDetailActivityTest {
    private final Host host = new Host();
    private GatewayStandIn gw;

    @Before
    public void setUp() throws Exception {
        gw = GatewayStandIn.start(new File("stubs/gateway-home.json"));
        JHGatewayHomeActivityTest.openHome(host);
        assertTrue(host.until(() -> host.texts().contains("执行"), 5000));
        host.tap("场景");
    }

    @After
    public void tearDown() {
        host.close();
        gw.stop();
    }

    /** The home screen again, after the detail screen closed on the gateway's reply. */
    private void saved(String shown) {
        tap(host, "保存");
        assertTrue(host.until(() -> host.top() instanceof JHGatewayHomeActivity && host.texts().contains(shown), 3000));
    }

    private void colour(int i) {
        AdapterView<?> colours = host.top().findViewById(R.id.gv_color);
        colours.performItemClick(colours.getChildAt(i), i, 0);
    }

    private boolean shows(String... texts) {
        return host.texts().containsAll(Arrays.asList(texts));
    }

    private JsonObject scene(int i) {
        return JsonParser.parseString(gw.home()).getAsJsonObject().getAsJsonArray("scene_list").get(i).getAsJsonObject();
    }

    @Test
    public void executeSendsSevenAndShowsSuccess() {
        tap(host, "执行");
        // Passes once the latest toast reads 执行成功.
        assertTrue(host.until(() -> "执行成功".equals(ShadowToast.getTextOfLatestToast()), 3000));
    }

    @Test
    public void addSceneWithIconColourAndValueActions() {
        tap(host, "添加场景", "保存");
        // An unnamed new scene is refused first, with the name prompt.
        assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());
        name(host, "离家");
        tap(host, "图标", "☀");
        colour(5);
        tap(host, "✓");
        tap(host, "添加动作", "书房灯", "开关", "关", "完成");
        assertTrue(host.texts().contains("开关：关"));
        tap(host, "完成");
        // Finishing a panel action before a button is chosen is refused with 请设置操作 and leaves the
        // picker open, so 按键2 can still be chosen.
        tap(host, "+", "3键场景面板", "按键", "完成");
        assertEquals("请设置操作", ShadowToast.getTextOfLatestToast());
        tap(host, "按键2", "完成", "完成");
        assertTrue(host.texts().toString(), shows("离家", "书房灯", "开关：关", "3键场景面板", "按键：按键2"));
        saved("离家");
        // Index 1 because the new scene follows 回家.
        JsonObject s = scene(1);
        assertEquals("2600", s.get("scene_icon").getAsString());
        assertEquals("#1E88E5", s.get("scene_icon_color").getAsString());
        // Actions keep the order they were added in, both with occurrence_time 0 since no delay
        // was set; 按键2 on the 3s0r panel stores mode_1 2.
        assertEquals("[{\"mac\":\"00158d0001a2b303\",\"device_type\":2,\"device_model\":\"light\",\"short_addr\":4099,\"identifier\":\"powerstate\",\"value\":0,\"occurrence_time\":0},"
                + "{\"mac\":\"00158d0001a2b304\",\"device_type\":1,\"device_model\":\"3s0r\",\"short_addr\":4100,\"identifier\":\"mode_1\",\"value\":2,\"occurrence_time\":0}]",
                s.get("action_list").toString());
    }

    @Test
    public void editSceneSliderDelayAndViews() {
        tap(host, "回家");
        name(host, "到家");
        tap(host, "☰", "延迟02秒 亮度：60%");
        ((SeekBar) host.top().findViewById(R.id.sb)).setProgress(75);
        // The bar sets brightness directly to 75, and one row on the minutes picker turns 02秒 into
        // 01分02秒.
        RecyclerView minutes = host.top().findViewById(R.id.psv2);
        minutes.scrollBy(0, minutes.getChildAt(0).getHeight());
        tap(host, "完成");
        assertTrue(host.texts().toString(), host.texts().contains("延迟01分02秒 亮度：75%"));
        // ▣ adds a 客厅灯 power-off action; the stored list below has it before the edited brightness
        // action.
        tap(host, "▣", "客厅灯", "开关", "关", "完成", "完成");
        assertTrue(host.texts().contains("开关：关"));
        saved("到家");
        // occurrence_time is the delay in seconds: 1 minute and 2 seconds give 62.
        assertEquals("[{\"mac\":\"00158d0001a2b301\",\"device_type\":2,\"device_model\":\"light\",\"short_addr\":4097,\"identifier\":\"powerstate\",\"value\":0,\"occurrence_time\":0},"
                + "{\"mac\":\"00158d0001a2b302\",\"device_type\":2,\"device_model\":\"light\",\"short_addr\":4098,\"identifier\":\"brightness\",\"value\":75,\"occurrence_time\":62}]",
                scene(0).get("action_list").toString());
    }

    @Test
    public void batchAddTakesOneTypeAndRowsDelete() {
        tap(host, "添加场景", "添加动作", "批量添加", "客厅灯", "卧室灯", "3键场景面板");
        // Mixing the panel with the two lights is refused; 添加 then goes on with the lights, and 完成
        // before any property change gives 未进行修改.
        assertEquals("请选择同类型设备", ShadowToast.getTextOfLatestToast());
        tap(host, "添加", "完成");
        assertEquals("未进行修改", ShadowToast.getTextOfLatestToast());
        tap(host, "亮度", "+", "完成", "完成");
        // One + on brightness gives 51% for both batch rows.
        assertTrue(host.texts().toString(), shows("客厅灯", "卧室灯", "亮度：51%"));
        // After both deletes the scene has no actions, so once the name and colour prompts are
        // satisfied, saving gives 请添加任务.
        tap(host, "删除");
        assertFalse(host.texts().contains("客厅灯"));
        tap(host, "☰", "删除");
        name(host, "空");
        tap(host, "图标", "☀", "✓");
        // Confirming an icon without a colour is refused with 请选择颜色.
        assertEquals("请选择颜色", ShadowToast.getTextOfLatestToast());
        colour(0);
        tap(host, "✓", "保存");
        assertEquals("请添加任务", ShadowToast.getTextOfLatestToast());
        assertTrue(host.texts().contains("添加动作"));
    }

    @Test
    public void deleteSceneSendsSix() {
        tap(host, "回家", "删除场景", "删除");
        // With 回家 deleted no 执行 remains, and scene_list is empty.
        assertTrue(host.until(() -> host.top() instanceof JHGatewayHomeActivity && !host.texts().contains("执行"), 3000));
        assertEquals("[]", JsonParser.parseString(gw.home()).getAsJsonObject().get("scene_list").toString());
    }

    @Test
    public void conditionScreenLeavesActionPropertiesWhole() {
        tap(host, "自动化", "添加自动化", "添加条件", "设备状态", "客厅灯");
        // The 客厅灯 property editor hides 延时 when reached from an automation condition but shows it
        // from a scene action; four ← lead back to where 场景 can be tapped.
        assertFalse(host.texts().contains("延时"));
        tap(host, "←", "←", "←", "←", "场景", "添加场景", "添加动作", "客厅灯");
        assertTrue(host.texts().contains("延时"));
    }
}
