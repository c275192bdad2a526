/*
 * Checks ApiClient.checkUser against a local HTTPS server on port 8081 fed from the stubs JSON
 * file, with the client pointed at it through the cloud.host system property. The test registers
 * itself on the default EventBus and expects each lookup to deliver a HomeMemberBean to onMember.
 */
package com.quabevel.live.cloud.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quabevel.live.cloud.bean.HomeMemberBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import standin.Host;
import standin.RestStandIn;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private RestStandIn rest;
    private HomeMemberBean member;

    @Before
    public void start() throws Exception {
        rest = RestStandIn.start(8081, new File("stubs/cloud-data.json"));
        // Set after the server is up and before any client call, so the lookups reach it.
        System.setProperty("cloud.host", "https://127.0.0.1:8081");
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        // Unregistering keeps the default bus from holding this instance into later tests.
        EventBus.getDefault().unregister(this);
        rest.stop();
    }

    /**
     * Delivered on the main thread; the field written here is what check waits on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMember(HomeMemberBean bean) {
        member = bean;
    }

    /**
     * Clears the field first so an earlier result cannot satisfy the wait, and fails if nothing
     * arrives within 10 seconds.
     */
    private HomeMemberBean check(String phone) {
        member = null;
        ApiClient.getInstance(RuntimeEnvironment.getApplication()).checkUser(phone);
        assertTrue(new Host().until(() -> member != null, 10000));
        return member;
    }

    @Test
    public void checkUserPostsTheRegisteredMember() {
        HomeMemberBean bean = check("13800000001");
        assertEquals(100, bean.getCode());
        assertEquals("张三", bean.getData().get("nickName"));
        assertEquals(1, bean.getData().get("id"));
    }

    @Test
    public void checkUserOfUnknownPhoneHasNoData() {
        HomeMemberBean bean = check("13900000000");
        assertEquals(101, bean.getCode());
        assertNull(bean.getData());
    }
}
