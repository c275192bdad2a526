/*
 * Lists the switch states offered for one device type. initData takes the type from the intent's
 * "type" extra, shows it as the title and fills switchOptions with two entries, "开启" and "关闭" for
 * "灯" or "打开" and "闭合" for "窗帘"; other types leave the list empty. The list is then passed to
 * DeviceSwitchAdapter and shown in rv_dev.
 */
package com.quabevel.live.cloud.ui.activity.scene;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quabevel.live.cloud.BaseActivity;
import com.quabevel.live.cloud.R;
import com.quabevel.live.cloud.adapter.DeviceSwitchAdapter;
import com.quabevel.live.cloud.util.ClickUtils;
import com.quabevel.live.cloud.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class DeviceSwitchActivity extends BaseActivity implements View.OnClickListener {

    private DeviceSwitchAdapter deviceSwitchAdapter;
    private List<String> switchOptions = new ArrayList<>();
    private RecyclerView rv_dev;
    private TextView tv_title;
    private final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    private String type;

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        if (id == R.id.tv_add_device) {
            UIHelper.showMineDeviceActivity(this);
        }
    }

    @Override
    protected void initView() {
        // Reuses the device function layout, which provides the rv_dev list and tv_title.
        setContentView(R.layout.act_device_function);
        rv_dev = findViewById(R.id.rv_dev);
        tv_title = findViewById(R.id.tv_title);
    }

    @Override
    protected void initData() {
        type = getIntent().getStringExtra("type");
        // Emptied before filling so a second call does not duplicate the options.
        switchOptions.clear();
        tv_title.setText(type);

        // Requires the "type" extra; if it is missing, type is null and equals throws.
        if (type.equals("灯")) {
            switchOptions.add("开启");
            switchOptions.add("关闭");
        } else if (type.equals("窗帘")) {
            switchOptions.add("打开");
            switchOptions.add("闭合");
        }

        deviceSwitchAdapter = new DeviceSwitchAdapter(this, switchOptions);
        rv_dev.setLayoutManager(layoutManager);
        rv_dev.setAdapter(deviceSwitchAdapter);

    }
}
