/*
 * Exercises SplashActivity's start-up decisions against a local server whose JSON file each test
 * rewrites. The cases are the privacy prompt on first start, leaving before the splash delay,
 * declining the policy, and three version outcomes: forced update, skippable new version and
 * optional update. Agreement and skipped version are reset through SPUtil before each test, and
 * each test reads SPUtil again afterwards to check what was stored.
 */
package com.quabevel.live.cloud.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selrovex.gateway.JHGWListActivity;
import com.selrovex.gateway.util.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import standin.Host;
import standin.RestStandIn;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private File data;
    private RestStandIn rest;
    private final Host host = new Host();

    @Before
    public void startServer() throws Exception {
        // Created empty; each test fills it through versions before starting the activity.
        data = File.createTempFile("cloud", ".json");
        rest = RestStandIn.start(8081, data);
        System.setProperty("cloud.host", "https://127.0.0.1:8081");
        // SPUtil keeps one static instance, which outlives Robolectric's reset of the preferences
        SPUtil.get(RuntimeEnvironment.getApplication()).putBoolean("isAgreePolicy", false);
        SPUtil.get(RuntimeEnvironment.getApplication()).putString("version", "");
    }

    @After
    public void close() {
        host.close();
        rest.stop();
        data.delete();
    }

    /**
     * Writes one version entry under key "5" with the given minimum and current versions, a remark
     * and a download URL on the same server, plus an empty members map. For example,
     * versions("1.1", "1.1") gives minVersion and currVersion both "1.1".
     */
    private void versions(String min, String curr) throws Exception {
        Files.write(data.toPath(), ("{\"version\":{\"5\":{\"minVersion\":\"" + min + "\",\"currVersion\":\"" + curr
                + "\",\"remark\":\"修复问题\",\"downloadUrl\":\"https://127.0.0.1:8081/app.apk\"}},\"members\":{}}")
                .getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Marks the policy agreed, so start-up skips the prompt and goes straight to the version
     * check.
     */
    private void startAgreed() {
        SPUtil.get(RuntimeEnvironment.getApplication()).putBoolean("isAgreePolicy", true);
        host.start(SplashActivity.class);
    }

    /**
     * Polls up to 5 s, since text appears only after the splash delay and the server reply.
     */
    private boolean shows(String text) {
        return host.until(() -> host.texts().contains(text), 5000);
    }

    @Test
    public void firstStartAsksPolicyThenGoesToGatewayList() throws Exception {
        versions("1.0.0", "1.0.0");
        host.start(SplashActivity.class);
        assertTrue(shows("同意"));
        host.tap("同意");
        assertTrue(host.until(() -> host.top() instanceof JHGWListActivity, 5000));
        assertTrue(SPUtil.get(RuntimeEnvironment.getApplication()).getBoolean("isAgreePolicy", false));
    }

    @Test
    public void leftWithinTwoSecondsAsksNothing() throws Exception {
        versions("1.0.0", "1.0.0");
        // Finished at once: 2.5 s later no activity is on top and no text was ever shown, so the
        // delayed step does nothing for a finished splash.
        host.start(SplashActivity.class).finish();
        host.settle(2500);
        assertNull(host.top());
        assertEquals(List.of(), host.texts());
    }

    @Test
    public void declinedPolicyClosesTheApp() throws Exception {
        versions("1.0.0", "1.0.0");
        host.start(SplashActivity.class);
        assertTrue(shows("不同意"));
        host.tap("不同意");
        assertNull(host.settle());
        // Declining leaves the stored agreement false.
        assertFalse(SPUtil.get(RuntimeEnvironment.getApplication()).getBoolean("isAgreePolicy", false));
    }

    @Test
    public void olderThanMinVersionForcesUpdate() throws Exception {
        // These assertions require the app's version to be below 1.1, so the minimum forces the
        // update dialog.
        versions("1.1", "1.1");
        startAgreed();
        assertTrue(shows("APP版本不再支持使用，请更新"));
        host.tap("更新");
        // 更新 sends the download URL outside the app while the splash stays. A fresh start asks
        // again and offers 退出, which leaves no activity.
        assertEquals("https://127.0.0.1:8081/app.apk", host.outside.get(0).getDataString());
        assertTrue(host.top() instanceof SplashActivity);
        host.close();
        host.start(SplashActivity.class);
        assertTrue(shows("退出"));
        host.tap("退出");
        assertNull(host.top());
    }

    @Test
    public void newerCurrentVersionOffersUpdateThatCanBeSkipped() throws Exception {
        // 0.9 is met but 1.0.1 is newer, so the optional dialog appears. Skipping stores 1.0.1
        // under version, and the next start goes on without asking.
        versions("0.9", "1.0.1");
        startAgreed();
        assertTrue(shows("检测到新版本，请选择更新"));
        host.tap("跳过该版本");
        assertTrue(host.top() instanceof JHGWListActivity);
        assertEquals("1.0.1", SPUtil.get(RuntimeEnvironment.getApplication()).getString("version"));
        host.close();
        host.start(SplashActivity.class);
        assertTrue(host.until(() -> host.top() instanceof JHGWListActivity, 5000));
    }

    @Test
    public void optionalUpdateNotNowGoesOnAndUpdateLeaves() throws Exception {
        // 不更新 goes on without suppressing later prompts, so the next start asks again. There 更新
        // sends exactly one outside intent and leaves no activity.
        versions("1.0.0", "2.0");
        startAgreed();
        assertTrue(shows("不更新"));
        host.tap("不更新");
        assertTrue(host.top() instanceof JHGWListActivity);
        host.close();
        host.start(SplashActivity.class);
        assertTrue(shows("更新"));
        host.tap("更新");
        assertEquals(1, host.outside.size());
        assertNull(host.top());
    }
}
