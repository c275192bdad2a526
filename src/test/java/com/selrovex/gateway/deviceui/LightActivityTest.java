/*
 * Opens the light screen for 客厅灯 from the gateway home and checks that taps, drags and a long
 * press change device 0 as GatewayStandIn stores it, and that the screen follows. setUp keeps the
 * activity on top after the tap in light, and device reads device 0 back from gw.home() on every
 * call.
 */
package com.selrovex.gateway.deviceui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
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

/** The light screen reached from the gateway home's device list, against the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LightActivityTest {
    private GatewayStandIn gw;
    private final Host host = new Host();
    private LightActivity light;

    @Before
    public void setUp() throws Exception {
        gw = GatewayStandIn.start(new File("stubs/gateway-home.json"));
        JHGatewayHomeActivityTest.openHome(host);
        assertTrue(host.until(() -> host.texts().contains("客厅灯"), 5000));
        host.tap("客厅灯");
        // The cast fails if tapping 客厅灯 opens any other screen.
        light = (LightActivity) host.top();
    }

    @After
    public void tearDown() {
        host.close();
        gw.stop();
    }

    /** Device 0 (客厅灯) as the stand-in holds it; its property parsed when field is "property". */
    private JsonObject device(String field) {
        JsonObject d = JsonParser.parseString(gw.home()).getAsJsonObject().getAsJsonArray("device_list").get(0).getAsJsonObject();
        // null returns the whole device; any other field must hold a JSON object as a string,
        // because it is read with getAsString and parsed again.
        return field == null ? d : JsonParser.parseString(d.get(field).getAsString()).getAsJsonObject();
    }

    private TextView result() {
        return light.findViewById(R.id.tv_result);
    }

    @Test
    public void powerSends2AndTheScreenRedrawsFromThePush() {
        assertEquals("80%", result().getText().toString());
        host.tap("◉");
        // Power off hides the readout and stores powerstate 0; turning on shows it again and
        // stores 1.
        assertTrue(host.until(() -> result().getVisibility() == View.INVISIBLE, 3000));
        assertEquals(0, device("property").get("powerstate").getAsInt());
        host.tap("◉");
        assertTrue(host.until(() -> result().isShown(), 3000));
        assertEquals(1, device("property").get("powerstate").getAsInt());
    }

    @Test
    public void stripsAndDelayBarSend2() {
        View fl = light.findViewById(R.id.fl);
        SeekBar sb = light.findViewById(R.id.sb);
        // A touch a quarter of the way down the strip must store brightness 75, and the later
        // writes must leave it there.
        drag(fl, fl.getHeight() / 4f);
        assertTrue(host.until(() -> device("property").get("brightness").getAsInt() == 75, 3000));
        host.tap("◐");
        drag(fl, fl.getHeight() / 2f);
        // After ◐ the same strip sets colour temperature; half height must store 4600 and show
        // 4600K.
        assertTrue(host.until(() -> device("property").get("colorTemperatureInKelvin").getAsInt() == 4600, 3000));
        assertEquals("4600K", result().getText().toString());
        drag(sb, sb.getWidth() * 0.3f);
        // The expected delay is whatever progress the bar took, so only a non-zero value is
        // required.
        int delay = sb.getProgress();
        assertTrue(delay > 0);
        assertTrue(host.until(() -> device("property").get("delayTime").getAsInt() == delay, 3000));
        assertEquals(75, device("property").get("brightness").getAsInt());
    }

    @Test
    public void longPressOnTitleRenamesWith11() {
        // The rename field is looked up through host.screen(), not through the light activity.
        host.press("客厅灯");
        ((EditText) host.screen().findViewById(R.id.et)).setText("餐厅灯");
        host.tap("确定");
        assertTrue(host.until(() -> "餐厅灯".equals(device(null).get("device_name").getAsString()), 3000));
        assertTrue(host.texts().contains("餐厅灯"));
    }

    private void drag(View v, float at) {
        boolean horizontal = v instanceof SeekBar;
        // A SeekBar is touched along x at mid height, any other view along y at mid width.
        float x = horizontal ? at : v.getWidth() / 2f, y = horizontal ? v.getHeight() / 2f : at;
        // Down, move and up land at one point; each event is recycled after dispatch, and settle
        // runs queued work before the caller reads state.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
        host.settle();
    }
}
