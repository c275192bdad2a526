/*
 * Checks that the 我的 tab's account row and password row open their screens, and that confirming a
 * password change shows 完成 and returns to MainActivity.
 */
package com.quabevel.live.cloud.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quabevel.live.cloud.CloudUi;
import com.quabevel.live.cloud.ui.activity.MainActivity;
import com.quabevel.live.cloud.ui.activity.mine.AccountInfoActivity;
import com.quabevel.live.cloud.ui.activity.mine.ModifyPasswordActivity;

import org.junit.Test;

public class MineFragmentTest extends CloudUi {

    @Test
    public void accountAndPasswordRowsOpenTheirScreens() {
        main();
        tap("我的");
        tap("账号安全");
        assertTrue(top() instanceof AccountInfoActivity);
        back();
        tap("修改密码");
        assertTrue(top() instanceof ModifyPasswordActivity);
        // Confirming finishes ModifyPasswordActivity, so MainActivity is on top again. The account
        // screen was already left with back().
        tap("确定");
        assertEquals("完成", toast());
        assertTrue(top() instanceof MainActivity);
    }
}
