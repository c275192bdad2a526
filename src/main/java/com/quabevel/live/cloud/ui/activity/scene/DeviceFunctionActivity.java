/*
 * Shows the adjustable functions of one device type in a list. initData reads the type from the
 * launching intent's "type" extra, uses it as the title, and fills functions with three entries
 * for "灯" or two for "窗帘"; any other type leaves the list empty. The list is then handed to
 * DeviceFunctionAdapter and shown in rv_dev.
 */
package com.quabevel.live.cloud.ui.activity.scene;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quabevel.live.cloud.BaseActivity;
import com.quabevel.live.cloud.R;
import com.quabevel.live.cloud.adapter.DeviceFunctionAdapter;
import com.quabevel.live.cloud.util.ClickUtils;
import com.quabevel.live.cloud.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class DeviceFunctionActivity extends BaseActivity implements View.OnClickListener {

    private DeviceFunctionAdapter deviceFunctionAdapter;
    private List<String> functions = new ArrayList<>();
    private RecyclerView rv_dev;
    private TextView tv_title;
    /**
     * Created with the activity as its context when the activity object is constructed, before
     * initView runs.
     */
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
        setContentView(R.layout.act_device_function);
        rv_dev = findViewById(R.id.rv_dev);
        tv_title = findViewById(R.id.tv_title);
    }

    @Override
    protected void initData() {
        type = getIntent().getStringExtra("type");
        // Cleared first so a repeated call does not append a second copy of the entries.
        functions.clear();
        tv_title.setText(type);

        // The intent must carry the "type" extra; without it, type is null and this call throws.
        if (type.equals("灯")) {
            functions.add("开关");
            functions.add("亮度");
            functions.add("色温");
        } else if (type.equals("窗帘")) {
            functions.add("操作模式");
            functions.add("打开位置");
        }

        deviceFunctionAdapter = new DeviceFunctionAdapter(this, functions);
        rv_dev.setLayoutManager(layoutManager);
        rv_dev.setAdapter(deviceFunctionAdapter);

    }
}
