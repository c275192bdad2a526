/*
 * Shows a vertical list of shared devices through DeviceShareAdapter, filled with three fixed
 * names in initView. A host can call setCheck to switch every row's check state and redraw the
 * list. The share type comes in through the constructor, and EventBus registration is off.
 */
package com.quabevel.live.cloud.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrovex.gateway.BaseFragment;
import com.quabevel.live.cloud.R;
import com.quabevel.live.cloud.adapter.DeviceShareAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 共享的设备
 */
public class DeviceShareFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView rv_dev_tab;
    private List<String> data = new ArrayList<>();
    private String shareType;
    private LinearLayoutManager layoutManager;
    private DeviceShareAdapter deviceShareAdapter;

    public DeviceShareFragment(String shareType) {
        this.shareType = shareType;
    }

    @Override
    protected void initView(View view) {
        layoutManager = new LinearLayoutManager(getContext());
        rv_dev_tab = view.findViewById(R.id.rv_dev_tab);
        rv_dev_tab.setLayoutManager(layoutManager);
        // Duplicate names are allowed; each entry becomes one row.
        data.add("灯");
        data.add("窗帘");
        data.add("窗帘");
        deviceShareAdapter = new DeviceShareAdapter(getActivity(), data);
        rv_dev_tab.setAdapter(deviceShareAdapter);
        deviceShareAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initData(View view) {

    }


    /**
     * Uses the adapter created in initView, so it may only be called once the view exists.
     * notifyDataSetChanged then rebinds every row with the new flag.
     */
    public void setCheck(boolean check){
        deviceShareAdapter.setChecks(check);
        deviceShareAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected int setContentView() {
        return R.layout.fra_device_mine;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

}
