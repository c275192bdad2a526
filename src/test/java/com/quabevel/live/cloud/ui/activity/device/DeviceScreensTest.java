/*
 * Drives device screens reached from the main tabs using CloudUi's touch gestures: the light
 * control's brightness and colour-temperature strips, the light list's all-on and all-off switches
 * and group picking, the curtain's position bar, and drag reordering of the light list. Results
 * are read back from view text, sizes, background colours and drawable resource ids.
 */
package com.quabevel.live.cloud.ui.activity.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quabevel.live.cloud.CloudUi;
import com.quabevel.live.cloud.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class DeviceScreensTest extends CloudUi {

    @Test
    public void lightControlFollowsPowerAndStrips() {
        main();
        tap("灯");
        tap("灯0");
        assertTrue(top() instanceof LightControlActivity);
        FrameLayout bri = view(R.id.fl_bri);
        FrameLayout tem = view(R.id.fl_tem);
        // With the light off, a drag to mid-strip leaves the readouts at 10% and 750K.
        drag(bri, 10, bri.getHeight() / 2f);
        assertEquals("10%", text(R.id.tv_bri));
        assertEquals("750K", text(R.id.tv_tem));

        click(R.id.iv_light_switch);
        assertEquals(R.mipmap.icon_light_on, shadowOf(((ImageView) view(R.id.iv_light_switch)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, view(R.id.v_bri_open).getVisibility());
        // Light on: a drag ending at half height gives 50%, the filled bar is half the strip's
        // height, and ll_bri is INVISIBLE once the gesture ends.
        drag(bri, 10, 10, 10, bri.getHeight() / 2f);
        assertEquals("50%", text(R.id.tv_bri));
        assertEquals("50", text(R.id.tv_toast_bri));
        assertEquals(bri.getHeight() / 2, view(R.id.v_bri).getHeight());
        assertEquals(View.INVISIBLE, view(R.id.ll_bri).getVisibility());
        // Ending above the strip's top (y = −5) clamps temperature to 7500K.
        drag(tem, 10, tem.getHeight() / 2f, 10, -5);
        assertEquals("7500K", text(R.id.tv_tem));

        click(R.id.iv_light_switch);
        assertEquals(View.VISIBLE, view(R.id.v_bri_close).getVisibility());
        // Off again, a drag to the bottom leaves brightness at 50%.
        drag(bri, 10, bri.getHeight());
        assertEquals("50%", text(R.id.tv_bri));
    }

    @Test
    public void lightListSwitchesAllAndMakesAGroup() {
        main();
        tap("灯");
        View on = view(R.id.ll_on);
        // ll_on's background is plain colour color_4A4A5B after 全开 and color_313141 after 全关.
        int lit = top().getColor(R.color.color_4A4A5B);
        tap("全开");
        assertEquals(lit, ((ColorDrawable) on.getBackground()).getColor());
        tap("全关");
        assertEquals(top().getColor(R.color.color_313141), ((ColorDrawable) on.getBackground()).getColor());
        tap("群组");
        assertTrue(top() instanceof LightAddActivity);
        tap("下一步");
        assertTrue(top() instanceof LightGroupActivity);
        assertTrue(shows("灯0") && shows("创建群组"));
        tap("灯0");
        RecyclerView grid = view(R.id.rv_group);
        // Scrolls the grid fully down and back so row views are reused; after each pass only rows
        // named 灯0 may carry the picked background, which catches selection left on a recycled
        // view.
        for (int dy : new int[] {2000, -2000}) {
            grid.scrollBy(0, dy);
            host.settle();
            for (int i = 0; i < grid.getChildCount(); i++) {
                View row = grid.getChildAt(i);
                boolean picked = ((TextView) row.findViewById(R.id.tv_group)).getText().equals("灯0");
                assertEquals(picked ? R.drawable.box_313141_fe7520_10dp : R.drawable.box_313141_10dp,
                        shadowOf(row.findViewById(R.id.ll_group).getBackground()).getCreatedFromResId());
            }
        }
    }

    @Test
    public void curtainFollowsTheDrag() {
        main();
        tap("窗帘");
        tap("窗帘0");
        FrameLayout bar = view(R.id.fl_bri);
        // The curtain image's width before any drag, the base for the expected sizes.
        int full = view(R.id.iv_left).getWidth();
        // A drag to a quarter of the bar's width gives 25% and a quarter-wide fill, with each
        // curtain image at three quarters of its starting width, truncated: 400 becomes 300.
        drag(bar, 0, 5, bar.getWidth() / 4f, 5);
        assertEquals("25%", text(R.id.tv_curtain_position));
        assertEquals(bar.getWidth() / 4, view(R.id.v_bri).getWidth());
        assertEquals((int) (full * 0.75f), view(R.id.iv_left).getWidth());
        assertEquals((int) (full * 0.75f), view(R.id.iv_right).getWidth());
    }

    @Test
    public void lightListResortsByDrag() {
        main();
        tap("灯");
        RecyclerView list = view(R.id.rv_light);
        View first = list.getChildAt(0);
        View second = list.getChildAt(1);
        float y = first.getTop() + first.getHeight() / 2f;
        float x0 = first.getLeft() + first.getWidth() / 2f;
        float x1 = second.getLeft() + second.getWidth() / 2f;
        // Holds the first item's centre long enough for a long press, then moves right in three
        // steps to 30 px past the second item's centre; the first two items must swap and the
        // third stay.
        holdAndDrag(list, x0, y, x0 + 10, y, (x0 + x1) / 2, y, x1 + 30, y);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Reads by adapter position rather than child order, so the check follows the data
            // order after the move.
            names.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_light)).getText().toString());
        }
        assertEquals(List.of("灯1", "灯0", "灯2"), names);
    }
}
