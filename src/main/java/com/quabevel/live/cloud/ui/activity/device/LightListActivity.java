/*
 * Shows ten placeholder lights in a two-column grid, with an ItemTouchHelper built from
 * MyItemTouchHelperUtil, plus on and off rows and a group button. The on, off and ll_dui_ma rows
 * set the witch flag, and the group text opens the light add screen. After every accepted tap, the
 * on row's background is recoloured from the flag.
 */
package com.quabevel.live.cloud.ui.activity.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.quabevel.live.cloud.BaseActivity;
import com.quabevel.live.cloud.R;
import com.quabevel.live.cloud.adapter.LightListAdapter;
import com.quabevel.live.cloud.util.ClickUtils;
import com.quabevel.live.cloud.util.MyItemTouchHelperUtil;
import com.quabevel.live.cloud.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class LightListActivity extends BaseActivity implements View.OnClickListener{

    private RecyclerView rv_light;
    private List<String> lights = new ArrayList<>();
    private LightListAdapter lightListAdapter;
    private GridLayoutManager gridManager;
    private ItemTouchHelper helper;
    private LinearLayout ll_on;
    private LinearLayout ll_off;
    private LinearLayout ll_dui_ma;
    /**
     * Whether the on row is highlighted; only onClick changes it.
     */
    private boolean witch = false;


    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.act_light_list);
        gridManager = new GridLayoutManager(this, 2);
        rv_light = findViewById(R.id.rv_light);
        ll_on = findViewById(R.id.ll_on);
        ll_on.setOnClickListener(this);
        ll_off = findViewById(R.id.ll_off);
        ll_off.setOnClickListener(this);
        ll_dui_ma = findViewById(R.id.ll_dui_ma);
        ll_dui_ma.setOnClickListener(this);
        TextView tv_group = findViewById(R.id.tv_group);
        tv_group.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        for (int i = 0;i < 10;i++){
            lights.add("灯"+i);
        }

        lightListAdapter = new LightListAdapter(this, lights);
        rv_light.setLayoutManager(gridManager);//网格设置
        rv_light.setAdapter(lightListAdapter);
        helper = new ItemTouchHelper(new MyItemTouchHelperUtil(lightListAdapter,this));
        helper.attachToRecyclerView(rv_light);
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps return before any state or navigation change.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        int vId = v.getId();
        if(vId == R.id.ll_on){
            witch = true;
        }else if(vId == R.id.ll_off){
            witch = false;
        }else if(vId == R.id.ll_dui_ma){
            witch = false;
        }else if (vId == R.id.tv_group){
            // Opening the add screen leaves the flag as it was.
            UIHelper.showLightAddActivity(this);
        }

        // Runs after each accepted tap, including the group button, and picks color_4A4A5B when
        // witch is true and color_313141 when it is false.
        ll_on.setBackgroundColor(witch ? getResources().getColor(R.color.color_4A4A5B) : getResources().getColor(R.color.color_313141));

    }



}
