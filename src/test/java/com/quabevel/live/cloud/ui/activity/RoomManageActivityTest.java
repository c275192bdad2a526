/*
 * Walks RoomManageActivity's dialogs and sort mode. The create dialog echoes the entered name in a
 * toast and closes. Pressing a room opens a menu whose edit dialog is prefilled with the room's
 * name and whose delete asks for confirmation. The sort icon shows move handles until cancelled.
 */
package com.quabevel.live.cloud.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quabevel.live.cloud.CloudUi;
import com.quabevel.live.cloud.R;

import org.junit.Test;

public class RoomManageActivityTest extends CloudUi {

    @Test
    public void roomManageOffersItsDialogsAndResortMode() {
        main();
        tap("管理");
        assertTrue(top() instanceof RoomManageActivity);
        tap("创建房间");
        ((TextView) view(R.id.et_dialog)).setText("书房");
        tap("确认");
        assertEquals("书房", toast());
        assertFalse(shows("确认"));
        // Pressing the row labelled 房间 must succeed and bring up the room menu used next.
        assertTrue(host.press("房间"));
        tap("编辑名称");
        // The edit dialog opens holding the current room name.
        assertEquals("房间", text(R.id.et_dialog));
        tap("确认");
        assertTrue(host.press("房间"));
        tap("删除房间");
        assertTrue(shows("确认删除房间"));
        tap("确认删除");
        assertFalse(shows("确认删除"));

        RecyclerView rooms = view(R.id.rv_room);
        click(R.id.iv_rank);
        // Sort mode shows the first row's move handle, hides 创建房间 and shows the finish icon.
        assertEquals(View.VISIBLE, rooms.getChildAt(0).findViewById(R.id.iv_move).getVisibility());
        assertFalse(shows("创建房间"));
        assertEquals(View.VISIBLE, view(R.id.iv_finish).getVisibility());
        click(R.id.tv_cancel);
        // Cancelling makes the handle INVISIBLE, not GONE, and brings 创建房间 back.
        assertEquals(View.INVISIBLE, rooms.getChildAt(0).findViewById(R.id.iv_move).getVisibility());
        assertTrue(shows("创建房间"));
    }
}
