/*
 * Lists ten placeholder curtains in a two-column grid, attaches an ItemTouchHelper built from
 * MyItemTouchHelperUtil to that grid, and handles a tap on the ll_dui_ma row by writing a debug
 * log entry.
 */
package com.quabevel.live.cloud.ui.activity.device;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.quabevel.live.cloud.BaseActivity;
import com.quabevel.live.cloud.R;
import com.quabevel.live.cloud.adapter.CurtainListAdapter;
import com.quabevel.live.cloud.util.ClickUtils;
import com.quabevel.live.cloud.util.LogUtils;
import com.quabevel.live.cloud.util.MyItemTouchHelperUtil;

import java.util.ArrayList;
import java.util.List;

public class CurtainListActivity extends BaseActivity implements View.OnClickListener{

    private RecyclerView rv_curtain;
    /**
     * Backing list for curtainListAdapter, filled in initData with ten names numbered 0 to 9.
     */
    private List<String> curtains = new ArrayList<>();
    private CurtainListAdapter curtainListAdapter;
    private GridLayoutManager gridManager;
    private ItemTouchHelper helper;
    private LinearLayout ll_dui_ma;

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // Rapid repeat taps are dropped before the view ID is checked.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }

        if (vId == R.id.ll_dui_ma) {
            LogUtils.d("","对码");

        }

    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.act_curtain_list);
        gridManager = new GridLayoutManager(this, 2);
        rv_curtain = findViewById(R.id.rv_curtain);
        ll_dui_ma = findViewById(R.id.ll_dui_ma);
        ll_dui_ma.setOnClickListener(this);


    }

    @Override
    protected void initData() {
       for (int i = 0;i < 10;i++){
           curtains.add("窗帘"+i);
       }

        curtainListAdapter = new CurtainListAdapter(this, curtains);
        rv_curtain.setLayoutManager(gridManager);//网格设置
        rv_curtain.setAdapter(curtainListAdapter);
        // The callback receives the adapter that was set just above, and attaching binds the
        // helper's gesture handling to rv_curtain.
        helper = new ItemTouchHelper(new MyItemTouchHelperUtil(curtainListAdapter,this));
        helper.attachToRecyclerView(rv_curtain);
    }


}
