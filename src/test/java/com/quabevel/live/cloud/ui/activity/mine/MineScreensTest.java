/*
 * Drives the screens under the 我的 tab through CloudUi's helpers: device sharing and its management
 * list, the message centre, and the forgot-password flow. Each test starts from main() or login()
 * and, after each tap, checks which activity is on top, the toast text and the visibility of
 * views. The sharing test uses editing() to assert a whole edit-mode state at once, so that helper
 * must change if the number of rows on that screen changes or its buttons move.
 */
package com.quabevel.live.cloud.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.quabevel.live.cloud.CloudUi;
import com.quabevel.live.cloud.R;
import com.quabevel.live.cloud.util.UIHelper;

import org.junit.Test;

import java.util.List;

public class MineScreensTest extends CloudUi {

    /**
     * Every test in this class except the password one starts here: main() and then a tap on the
     * 我的 tab.
     */
    private void mine() {
        main();
        tap("我的");
    }

    /**
     * Counts the CheckBoxes under v that are shown, recursing into ViewGroups. A view that is not
     * shown returns 0 at once, so boxes inside a hidden parent are not counted either. For
     * example, three shown rows that each hold one shown CheckBox give 3.
     */
    private int checkboxes(View v) {
        if (!v.isShown()) return 0;
        int n = v instanceof CheckBox ? 1 : 0;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += checkboxes(((ViewGroup) v).getChildAt(i));
        }
        return n;
    }

    /** Edit mode shows a box on each row and the action button, and hides 管理. */
    private void editing(boolean on, String button) {
        // The 3 ties this check to the three rows the management screen lists. Outside edit mode
        // the count must be 0 because the boxes are not shown.
        assertEquals(on ? 3 : 0, checkboxes(host.screen()));
        assertEquals(on ? View.VISIBLE : View.GONE, view(R.id.tv_but).getVisibility());
        // 管理 becomes INVISIBLE rather than GONE, so it keeps its space, while iv_finish does the
        // reverse.
        assertEquals(on ? View.INVISIBLE : View.VISIBLE, view(R.id.tv_management).getVisibility());
        assertEquals(on ? View.VISIBLE : View.INVISIBLE, view(R.id.iv_finish).getVisibility());
        if (on) {
            assertEquals(button, text(R.id.tv_but));
        }
    }

    @Test
    public void sharingAddsAndManagesShares() {
        mine();
        tap("设备共享");
        assertTrue(top() instanceof DeviceHaringActivity);
        tap("共享设备");
        assertTrue(top() instanceof ShareAddActivity);
        tap("确定");
        assertEquals("完成", toast());
        assertTrue(top() instanceof DeviceHaringActivity);
        tap("共享管理");
        assertTrue(top() instanceof DeviceShareManActivity);
        // The list is read after host.recreate(), so the rebuilt activity must load its rows
        // again.
        host.recreate();
        assertTrue(host.texts().containsAll(List.of("共享", "接受", "灯", "窗帘")));
        editing(false, null);
        tap("管理");
        editing(true, "取消共享");
        click(R.id.iv_finish);
        editing(false, null);
        // On the 接受 tab the edit-mode action reads 删除 instead of 取消共享. Tapping the 共享 tab while
        // editing later ends edit mode.
        tap("接受");
        tap("管理");
        editing(true, "删除");
        click(R.id.tv_cancel);
        editing(false, null);
        tap("管理");
        tap("共享");
        editing(false, null);
    }

    @Test
    public void messagesComeByDateWithAnswersToInvitations() {
        mine();
        tap("消息中心");
        assertTrue(top() instanceof MessageCenterActivity);
        // The first ten texts fix the order: the 清空 button, then each date header followed by its
        // message and that message's two answer buttons.
        assertEquals(List.of("清空", "2022/09/09 12:00", "回家", "拒绝", "接受", "回家", "2022/09/10 12:00", "回家", "拒绝", "接受"),
                host.texts().subList(0, 10));
        tap("接受");
        assertEquals("接受", toast());
        tap("拒绝");
        assertEquals("拒绝", toast());
        tap("清空");
        assertEquals("清空", toast());
    }

    @Test
    public void forgotPasswordTurnsToConfirmAndResets() {
        login();
        // The screen is opened directly through UIHelper on top of the login screen, and settle()
        // lets it come up before its views are read.
        UIHelper.showForgotPasswordActivity(top());
        host.settle();
        EditText code = view(R.id.et_code);
        assertTrue(shows("下一步"));
        tap("获取验证码");
        assertEquals("已发送到。。。。。", text(R.id.tv_code_text));
        // Entering a code turns the button label from 下一步 to 确定 and its background to
        // box_fe7520_8dp. Clearing the code turns the label back.
        code.setText("1234");
        assertTrue(shows("确定"));
        assertEquals(R.drawable.box_fe7520_8dp, shadowOf(view(R.id.but_determine).getBackground()).getCreatedFromResId());
        code.setText("");
        assertTrue(shows("下一步"));
        code.setText("1234");
        tap("确定");
        assertEquals("完成", toast());
        assertTrue(top() instanceof ResetPasswordActivity);
        // Confirming on the reset screen leaves ForgotPasswordActivity on top, so only the reset
        // screen finishes.
        tap("确定");
        assertTrue(top() instanceof ForgotPasswordActivity);
    }
}
