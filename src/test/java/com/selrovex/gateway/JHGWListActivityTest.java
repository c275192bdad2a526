package com.selrovex.gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import standin.GatewayStandIn;
import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class JHGWListActivityTest {
    private final Host host = new Host();
    private GatewayStandIn gw;

    @Before
    public void setUp() throws IOException {
        gw = GatewayStandIn.start(new File("stubs/gateway-home.json"));
    }

    @After
    public void tearDown() {
        gw.stop();
        host.close();
    }

    /**
     * Starts a search, waits up to 5 s for the dialog naming the found IP, then types remark into
     * its et field. The caller then picks 保存 or 忽略.
     */
    private void search(String remark) {
        host.tap("搜索网关");
        assertTrue(host.until(() -> host.texts().contains("搜索到 IP [127.0.0.1], 请输入备注名称"), 5000));
        ((EditText) host.screen().findViewById(R.id.et)).setText(remark);
    }

    @Test
    public void searchSavesTheGatewayUnderTheRemarkAndCanBeRepeated() {
        host.start(JHGWListActivity.class);
        search("客厅网关");
        host.tap("保存");
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(host.texts().containsAll(Arrays.asList("客厅网关", "A4C138000001 [127.0.0.1]")));
        // A second search with an empty remark still shows the dialog, and 忽略 closes it.
        search("");
        host.tap("忽略");
        assertFalse(host.texts().contains("忽略"));
    }

    @Test
    public void theSameGatewayAtANewAddressReplacesItsRow() {
        JHGatewayHomeActivityTest.saveGateway("192.168.1.50");
        host.start(JHGWListActivity.class);
        search("新网关");
        host.tap("保存");
        assertTrue(host.texts().contains("ip [192.168.1.50] 更改为 [127.0.0.1]"));
        host.tap("替换");
        assertEquals("替换成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("←", "网关列表", "⋮", "新网关", "A4C138000001 [127.0.0.1]", "搜索网关"), host.texts());
    }

    @Test
    public void longPressDeletesTheGateway() {
        JHGatewayHomeActivityTest.saveGateway("127.0.0.1");
        host.start(JHGWListActivity.class);
        // A long press on the row opens the menu that holds 删除.
        host.press("A4C138000001 [127.0.0.1]");
        host.tap("删除");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(host.texts().contains("A4C138000001 [127.0.0.1]"));
    }

    @Test
    public void theMenuOpensTheInstructionsAndThePrivacyPage() {
        host.start(JHGWListActivity.class);
        host.tap("⋮");
        host.tap("使用说明");
        assertTrue(host.top() instanceof InstructionsActivity);
        host.tap("←");
        host.tap("⋮");
        host.tap("隐私协议");
        assertTrue(host.top() instanceof WebViewActivity);
        assertTrue(host.texts().contains("隐私协议"));
        assertEquals("https://www.gateway.example/privacy2.html",
                shadowOf((WebView) host.top().findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        Activity list = host.start(JHGWListActivity.class);
        host.tap("←");
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        // Waiting 2100 ms lets the two-second window lapse, so this back counts as a first press
        // and the list stays. The back right after it leaves, and no activity remains on top.
        host.settle(2100);
        host.tap("←");
        assertEquals(list, host.top());
        host.tap("←");
        assertNull(host.top());
    }
}
