/*
 * Checks that the 场景 tab opens SceneListActivity in two forms. From the 模式 row it shows 保存 and the
 * function rows; from the iv_scene button it shows neither. Its 添加设备 leads to MineDeviceActivity.
 */
package com.quabevel.live.cloud.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.material.tabs.TabLayout;
import com.quabevel.live.cloud.CloudUi;
import com.quabevel.live.cloud.R;
import com.quabevel.live.cloud.ui.activity.device.MineDeviceActivity;
import com.quabevel.live.cloud.ui.activity.scene.SceneListActivity;

import org.junit.Test;

import java.util.List;

public class SceneFragmentTest extends CloudUi {

    @Test
    public void sceneRowOpensInfoAndAddOpensAdd() {
        main();
        tap("场景");
        tap("模式");
        assertTrue(top() instanceof SceneListActivity);
        assertTrue(shows("保存"));
        assertTrue(host.texts().containsAll(List.of("开关", "色温", "亮度", "操作模式", "打开位置")));
        back();
        click(R.id.iv_scene);
        assertTrue(top() instanceof SceneListActivity);
        assertFalse(shows("保存"));
        assertFalse(shows("开关"));
        tap("添加设备");
        assertTrue(top() instanceof MineDeviceActivity);
        TabLayout rooms = view(R.id.tl_device);
        // This screen has six tabs where the device tab has five: 所有设备 comes first and 房间 last, at
        // index 5.
        assertEquals(6, rooms.getTabCount());
        assertEquals("所有设备", rooms.getTabAt(0).getText());
        assertEquals("房间", rooms.getTabAt(5).getText());
        assertTrue(shows("灯") && shows("窗帘"));
    }
}
