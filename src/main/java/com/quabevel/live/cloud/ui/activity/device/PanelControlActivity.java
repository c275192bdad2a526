/*
 * Shows sample mode names in a three-column grid, plus a pairing row whose click is only logged.
 * initView inflates the layout, creates the grid manager and wires the click; initData then builds
 * the list and attaches the adapter and manager to rv_panel. initData therefore needs initView to
 * have run first.
 */
package com.quabevel.live.cloud.ui.activity.device;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quabevel.live.cloud.BaseActivity;
import com.quabevel.live.cloud.R;
import com.quabevel.live.cloud.adapter.PanelControlAdapter;
import com.quabevel.live.cloud.util.ClickUtils;
import com.quabevel.live.cloud.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * des: 面板控制页面
 */
public class PanelControlActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_dui_ma;
    private RecyclerView rv_panel;
    private GridLayoutManager gridManager;
    private PanelControlAdapter panelControlAdapter;
    private final List<String> modes = new ArrayList<>();

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Rapid repeat taps are dropped before any id is acted on.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        if (id == R.id.ll_dui_ma) {
            LogUtils.d("", "对码");
        }

    }

    @Override
    protected void initView() {
        setContentView(R.layout.act_panel_list);
        // With three columns, the ten sample modes fill three full rows and put one item in a
        // fourth row.
        gridManager = new GridLayoutManager(this, 3);
        rv_panel = findViewById(R.id.rv_panel);
        ll_dui_ma = findViewById(R.id.ll_dui_ma);
        ll_dui_ma.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // 模拟数据
        for (int i = 0; i < 10; i++) {
            // Produces "回家模式0" through "回家模式9". modes is never cleared, so running initData again
            // would append ten more entries.
            modes.add("回家模式" + i);
        }

        panelControlAdapter = new PanelControlAdapter(this, modes);
        rv_panel.setLayoutManager(gridManager);
        rv_panel.setAdapter(panelControlAdapter);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

}
