/*
 * Checks the scene screens: the more-settings page with its name dialog and its delay pickers, and
 * the device function screens for a switch and a progress bar. pick() drags a ScrollPickerView
 * with touch input, then reads the chosen value both from the centred row and, by reflection, from
 * a DelayExecutionActivity field. Renaming the hour, minute or second fields therefore breaks it.
 * The second test opens screens by tapping and also directly through UIHelper, calling settle()
 * after each direct start.
 */
package com.quabevel.live.cloud.ui.activity.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quabevel.live.cloud.CloudUi;
import com.quabevel.live.cloud.R;
import com.quabevel.live.cloud.util.UIHelper;
import com.selrovex.gateway.view.ScrollPicker.ScrollPickerView;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;

public class SceneScreensTest extends CloudUi {

    private void scenes() {
        main();
        tap("场景");
    }

    /** Drags a picker up by dy px: the row left at its centre is shown as chosen and kept. */
    private void pick(int id, int dy, String field, String value) throws Exception {
        ScrollPickerView picker = view(id);
        float x = picker.getWidth() / 2f;
        // The drag starts 5 px from the edge it moves away from: the bottom when dragging up (dy >
        // 0), the top otherwise, so the whole distance stays inside the picker. For a 200 px
        // picker and dy 80, it runs from y 195 through 155 to 115.
        float y = dy > 0 ? picker.getHeight() - 5 : 5;
        drag(picker, x, y, x, y - dy / 2f, x, y - dy);
        // The row under the picker's vertical centre counts as the chosen one, and its tv must
        // show the value in white.
        TextView centre = picker.findChildViewUnder(x, picker.getHeight() / 2f).findViewById(R.id.tv);
        assertEquals(value, centre.getText().toString());
        assertEquals(top().getColor(R.color.white), centre.getCurrentTextColor());
        // The field is looked up by its declared name, so the field argument must match a field of
        // DelayExecutionActivity exactly.
        Field f = DelayExecutionActivity.class.getDeclaredField(field);
        f.setAccessible(true);
        assertEquals(value, f.get(top()));
    }

    @Test
    public void sceneMoreNamesAndPicksADelay() throws Exception {
        scenes();
        click(R.id.iv_scene);
        tap("更多设置");
        assertTrue(top() instanceof SceneMoreActivity);
        assertEquals("场景1", text(R.id.tv_scene_name));
        tap("名称");
        assertEquals("场景1", text(R.id.et_dialog));
        tap("确认");
        assertFalse(shows("确认"));
        tap("延时执行");
        assertTrue(top() instanceof DelayExecutionActivity);
        // Each pick starts where the previous one left that picker. The last call drags psv1 down
        // by 40, moving it back from 2 to 1.
        pick(R.id.psv1, 80, "hour", "2");
        pick(R.id.psv2, 40, "minute", "01");
        pick(R.id.psv3, 120, "second", "03");
        pick(R.id.psv1, -40, "hour", "1");
    }

    @Test
    public void deviceFunctionSwitchAndBarShowTheirType() {
        scenes();
        tap("模式");
        tap("添加设备");
        tap("灯");
        assertEquals("灯", text(R.id.tv_title));
        assertTrue(host.texts().containsAll(List.of("开关", "亮度", "色温")));
        tap("开关");
        assertTrue(top() instanceof DeviceSwitchActivity);
        assertTrue(shows("开启") && shows("关闭"));
        back();
        tap("亮度");
        assertTrue(top() instanceof DeviceProgressBarActivity);

        // Started with 窗帘, the switch screen lists 打开 and 闭合 instead of 开启 and 关闭. A second tap on
        // 打开 hides the tick that the first tap showed.
        UIHelper.showDeviceSwitchActivity(top(), "窗帘");
        host.settle();
        assertEquals(List.of("窗帘", "添加设备", "打开", "闭合"), host.texts());
        RecyclerView rows = view(R.id.rv_dev);
        View tick = rows.getChildAt(0).findViewById(R.id.iv_finish);
        tap("打开");
        assertEquals(View.VISIBLE, tick.getVisibility());
        tap("打开");
        assertEquals(View.GONE, tick.getVisibility());

        UIHelper.showDeviceProgressBarActivity(top());
        host.settle();
        assertEquals("0%", text(R.id.tv_number));
        click(R.id.iv_add);
        assertEquals("1%", text(R.id.tv_number));
        click(R.id.iv_reduce);
        click(R.id.iv_reduce);
        assertEquals("0%", text(R.id.tv_number));
        FrameLayout bar = view(R.id.fl);
        // Dragging from x 0 to half the width sets 50% and makes the fill view v half the bar's
        // width. For example, a 400 px bar gives 200 px.
        drag(bar, 0, 5, bar.getWidth() / 2f, 5);
        assertEquals("50%", text(R.id.tv_number));
        assertEquals(bar.getWidth() / 2, view(R.id.v).getWidth());
        // Dragging 30 px past the right edge must stop at 100%, so the following iv_add still
        // shows 100%.
        drag(bar, 0, 5, bar.getWidth() + 30, 5);
        click(R.id.iv_add);
        assertEquals("100%", text(R.id.tv_number));
    }
}
