/*
 * Shows sample panel names in a two-column grid that supports drag or swipe through an
 * ItemTouchHelper, plus a pairing row whose click is only logged. initView inflates the layout and
 * wires the click. initData fills panels, builds the adapter, sets the layout manager and adapter
 * on rv_panel, and finally attaches the touch helper.
 */
package com.quabevel.live.cloud.ui.activity.device;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.quabevel.live.cloud.BaseActivity;
import com.quabevel.live.cloud.R;
import com.quabevel.live.cloud.adapter.PanelListAdapter;
import com.quabevel.live.cloud.util.ClickUtils;
import com.quabevel.live.cloud.util.LogUtils;
import com.quabevel.live.cloud.util.MyItemTouchHelperUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * des: 面板列表页面
 */
public class PanelListActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView rv_panel;
    private LinearLayout ll_dui_ma;
    private GridLayoutManager gridManager;
    private PanelListAdapter panelListAdapter;
    private final List<String> panels = new ArrayList<>();
    /**
     * Kept as a field so the helper stays bound to rv_panel for as long as the activity lives.
     */
    private ItemTouchHelper helper;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Fast repeat taps return before the id check, so the pairing log fires at most once per
        // burst.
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
        // Two columns with ten panels give five full rows.
        gridManager = new GridLayoutManager(this, 2);
        rv_panel = findViewById(R.id.rv_panel);
        ll_dui_ma = findViewById(R.id.ll_dui_ma);
        ll_dui_ma.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // 模拟数据
        for (int i = 0; i < 10; i++) {
            // Names run from "面板0" to "面板9". The list is not cleared first, so a second initData
            // call would double it.
            panels.add("面板" + i);
        }

        panelListAdapter = new PanelListAdapter(this, panels);
        rv_panel.setLayoutManager(gridManager);
        rv_panel.setAdapter(panelListAdapter);

        // This must come after setAdapter. The touch callback is handed the same adapter that
        // holds panels, so drag or swipe handling works on that adapter.
        helper = new ItemTouchHelper(new MyItemTouchHelperUtil(panelListAdapter, this));
        // Attaching hooks the helper's touch handling into rv_panel's touch events, so drags and
        // swipes on items reach the callback.
        helper.attachToRecyclerView(rv_panel);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

}
