/*
 * Shows the scene screen, with entry points to the device list and to creating a new scene. The
 * "type" extra picks the mode: for "INFO" the save button is shown and the list is filled with two
 * "房间" rows through SceneListAdapter; for any other value the save button is gone and the list
 * gets no adapter.
 */
package com.quabevel.live.cloud.ui.activity.scene;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quabevel.live.cloud.BaseActivity;
import com.quabevel.live.cloud.R;
import com.quabevel.live.cloud.adapter.SceneListAdapter;
import com.quabevel.live.cloud.util.ClickUtils;
import com.quabevel.live.cloud.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class SceneListActivity extends BaseActivity implements View.OnClickListener {

    private SceneListAdapter sceneListAdapter;
    /**
     * Row labels for the scene list, filled only in INFO mode.
     */
    private List<String> homeroom = new ArrayList<>();
    private RecyclerView rv_scene;
    private final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    private TextView tv_add_device;
    private TextView tv_save;
    private String type;

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Fast repeat taps are dropped before dispatch.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        // Add-device opens the device list, while the new-scene row opens the scene settings
        // screen.
        if (id == R.id.tv_add_device) {

            UIHelper.showMineDeviceActivity(this);

        } else if (id == R.id.ll_new_scene) {
            UIHelper.showSceneMoreActivity(this);
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.act_scene_add);
        rv_scene = findViewById(R.id.rv_scene);
        tv_add_device = findViewById(R.id.tv_add_device);
        tv_save = findViewById(R.id.tv_save);
        tv_add_device.setOnClickListener(this);
        LinearLayout ll_new_scene = findViewById(R.id.ll_new_scene);
        ll_new_scene.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        type = getIntent().getStringExtra("type");
        // Like the check below, this needs a non-null "type" extra or equals throws.
        tv_save.setVisibility(type.equals("INFO")? View.VISIBLE:View.GONE);
        if (type.equals("INFO")) {
            // Cleared first so the list holds exactly two rows even if initData runs again.
            homeroom.clear();
            for (int i = 0; i < 2; i++) {
                homeroom.add("房间");
            }
            sceneListAdapter = new SceneListAdapter(this, homeroom);
            rv_scene.setLayoutManager(layoutManager);
            rv_scene.setAdapter(sceneListAdapter);
        }
    }
}
