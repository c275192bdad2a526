/*
 * Opens each scene panel from the home device list, taps or long-presses its buttons, and checks
 * both the highlighted button and the fields GatewayStandIn keeps for that device. device(i,
 * field) reads device i from gw.home() and parses a field stored as JSON text, property or
 * device_msg. lit finds a grid button by its label and compares its text colour with theme_orange.
 */
package com.selrovex.gateway.deviceui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selrovex.gateway.JHGatewayHomeActivityTest;
import com.selrovex.gateway.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import standin.GatewayStandIn;
import standin.Host;

/** The scene panel screens and their button editor, reached from the gateway home's device list. */
@RunWith(RobolectricTestRunner.class)
public class PanelActivityTest {
    private GatewayStandIn gw;
    private final Host host = new Host();

    @Before
    public void setUp() throws Exception {
        gw = GatewayStandIn.start(new File("stubs/gateway-home.json"));
        JHGatewayHomeActivityTest.openHome(host);
        // 客厅灯 showing means the device list is loaded before any panel is tapped.
        assertTrue(host.until(() -> host.texts().contains("客厅灯"), 5000));
    }

    @After
    public void tearDown() {
        host.close();
        gw.stop();
    }

    /** Field (JSON text) of device i as the stand-in holds it, parsed. */
    private JsonObject device(int i, String field) {
        JsonObject d = JsonParser.parseString(gw.home()).getAsJsonObject().getAsJsonArray("device_list").get(i).getAsJsonObject();
        return JsonParser.parseString(d.get(field).getAsString()).getAsJsonObject();
    }

    /** Whether the shown button with this name is drawn as the selected one. */
    private boolean lit(String name) {
        GridView gv = host.top().findViewById(R.id.gv);
        // Only laid-out children are searched; the first label match decides, and a label not
        // found fails with AssertionError instead of returning false.
        for (int i = 0; i < gv.getChildCount(); i++) {
            TextView tv = gv.getChildAt(i).findViewById(R.id.tv_name);
            if (name.equals(tv.getText().toString())) {
                return tv.getCurrentTextColor() == host.top().getResources().getColor(R.color.theme_orange);
            }
        }
        throw new AssertionError(name + " not shown");
    }

    @Test
    public void panel3ButtonSendsMode1() {
        host.tap("3键场景面板");
        assertTrue(host.top() instanceof Panel3Activity);
        assertTrue(lit("回家"));
        host.tap("离家");
        assertTrue(host.until(() -> lit("离家") && !lit("回家"), 3000));
        // 3键场景面板 is device 3 in the stored list; 离家 stores mode_1 2 and moves the highlight off
        // 回家.
        assertEquals(2, device(3, "property").get("mode_1").getAsInt());
    }

    @Test
    public void panel3LongPressSavesNameAndScenesWith9() {
        host.tap("3键场景面板");
        // A long press opens PanelButtonActivity; 睡眠 is button 3, so its name and scenes go to
        // button3_name and button3_scene, with 回家 stored as [1].
        host.press("睡眠");
        assertTrue(host.top() instanceof PanelButtonActivity);
        ((EditText) host.top().findViewById(R.id.et_name)).setText("晚安");
        host.tap("回家");
        host.tap("保存");
        assertTrue(host.until(() -> host.top() instanceof Panel3Activity && host.texts().contains("晚安"), 3000));
        JsonObject msg = device(3, "device_msg");
        assertEquals("晚安", msg.get("button3_name").getAsString());
        assertEquals("[1]", msg.get("button3_scene").toString());
        // Button 2's name must stay 离家 after button 3 is saved.
        assertEquals("离家", msg.get("button2_name").getAsString());
    }

    @Test
    public void panel6MapsItsTwoColumnsToButtons() {
        host.tap("6键场景面板");
        assertTrue(host.top() instanceof Panel6Activity);
        host.tap("起床");
        assertTrue(host.until(() -> lit("起床"), 3000));
        // 起床 stores mode_1 4 on device 4 and 观影 edits button5_name, which pins how grid positions
        // map to button numbers.
        assertEquals(4, device(4, "property").get("mode_1").getAsInt());
        host.press("观影");
        // The editor opens with the button's current name filled in.
        assertEquals("观影", ((EditText) host.top().findViewById(R.id.et_name)).getText().toString());
        ((EditText) host.top().findViewById(R.id.et_name)).setText("影院");
        host.tap("保存");
        assertTrue(host.until(() -> host.top() instanceof Panel6Activity && host.texts().contains("影院"), 3000));
        assertEquals("影院", device(4, "device_msg").get("button5_name").getAsString());
    }

    @Test
    public void panel68ChannelsAndButtonsSend2() {
        host.tap("情景面板");
        assertTrue(host.top() instanceof Panel68Activity);
        TextView t1 = host.top().findViewById(R.id.tv_t_l), t2 = host.top().findViewById(R.id.tv_t_m);
        // tv_t_l and tv_t_m start OFF and ON and must swap after 开关1 and 开关2.
        assertEquals("OFF", t1.getText().toString());
        assertEquals("ON", t2.getText().toString());
        host.tap("开关1");
        host.tap("开关2");
        assertTrue(host.until(() -> "ON".equals(t1.getText().toString()) && "OFF".equals(t2.getText().toString()), 3000));
        host.tap("开关4");
        host.tap("离家");
        // The whole property string is compared, so key order and every channel count; 开关4 ends
        // with powerstate_4 1 and 离家 with mode_1 2.
        assertTrue(host.until(() -> lit("离家") && device(5, "property").toString().equals(
                "{\"mode_1\":2,\"powerstate_1\":1,\"powerstate_2\":0,\"powerstate_3\":0,\"powerstate_4\":1}"), 3000));
        assertEquals("ON", ((TextView) host.top().findViewById(R.id.tv_t_r)).getText().toString());
    }
}
