/*
 * Drives the gateway-binding screen reached from the main screen's add-device icon. It checks that
 * the searching dots advance, freeze when cancelled and restart, that help opens TipsActivity, and
 * that the offline warning follows broadcast connectivity changes.
 */
package com.quabevel.live.cloud.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.quabevel.live.cloud.CloudUi;
import com.quabevel.live.cloud.R;

import org.junit.Test;

public class BindGateActivityTest extends CloudUi {

    @Test
    public void bindGateSearchesUntilCancelledAndHelps() {
        main();
        click(R.id.iv_add_device);
        assertTrue(top() instanceof BindGateActivity);
        tap("添加网关");
        assertTrue(shows("正在搜索网关."));
        assertTrue(host.until(() -> shows("正在搜索网关.."), 3000));
        TextView dots = view(R.id.tv_search_text);
        tap("取消");
        assertFalse(shows("取消"));
        // The dot text at the moment of cancelling; 1.5 s later it must be unchanged, showing the
        // dot timer stopped.
        String left = dots.getText().toString();
        host.settle(1500);
        assertEquals(left, dots.getText().toString());
        tap("添加网关");
        // A restarted search must move the text off the frozen value and bring 取消 back.
        assertTrue(host.until(() -> !shows(left) && shows("取消"), 3000));
        tap("取消");
        tap("帮助");
        assertTrue(top() instanceof TipsActivity);
    }

    @Test
    public void offlineWarningFollowsTheNetwork() {
        main();
        click(R.id.iv_add_device);
        network(false);
        // The warning is INVISIBLE, not GONE, once the network returns.
        assertEquals(View.VISIBLE, view(R.id.ll_warm).getVisibility());
        network(true);
        assertEquals(View.INVISIBLE, view(R.id.ll_warm).getVisibility());
    }
}
