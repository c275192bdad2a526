package com.quabevel.live.cloud.ui.activity.device;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quabevel.live.cloud.BaseActivity;
import com.quabevel.live.cloud.R;
import com.quabevel.live.cloud.adapter.LightGroupAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Group creation screen with a two-column grid of ten placeholder lights. Each tap on a light not
 * yet chosen adds to a selection count.
 */
public class LightGroupActivity extends BaseActivity implements View.OnClickListener{

    private RecyclerView rv_group;
    private TextView tv_group;
    private List<String> lights = new ArrayList<>();

    private LightGroupAdapter lightGroupAdapter;
    private GridLayoutManager gridManager;

    private List<Integer> selectedPositions = new ArrayList<>();

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.act_group);
        rv_group = findViewById(R.id.rv_group);
        tv_group = findViewById(R.id.tv_group);
        gridManager = new GridLayoutManager(this, 2);

    }

    @Override
    protected void initData() {

        for(int i = 0; i < 10; i++){
            lights.add("灯" + i);
        }
        lightGroupAdapter = new LightGroupAdapter(this, lights);
        rv_group.setLayoutManager(gridManager);//网格设置
        rv_group.setAdapter(lightGroupAdapter);
        lightGroupAdapter.setOnClickBottomListener(new LightGroupAdapter.OnClickListener() {
            @Override
            public void onCancelClick(int posation) {
                Log.e(TAG, "onCancelClick: "+ posation );

                // The loop stops at the first index that differs from posation, so with two or
                // more items each tap adds posation once, unless it is already chosen. With a
                // single item, position 0 is never added.
                for (int i = 0;i < lights.size();i++){
                    if (posation != i && !selectedPositions.contains(posation)){
                        selectedPositions.add(posation);
                        // The count is selectedPositions.size(), one per chosen position.
                        tv_group.setText("创建群组(已选择"+selectedPositions.size()+"个设备)");
                        break;
                    }
                }
            }
        });
    }


}
