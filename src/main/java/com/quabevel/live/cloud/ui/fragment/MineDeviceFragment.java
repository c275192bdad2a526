/*
 * Lists the user's own devices in a vertical RecyclerView through MineDeviceAdapter, loading three
 * fixed names in initView. It uses the same layout as DeviceShareFragment. initData and onClick do
 * nothing, and EventBus registration is off.
 */
package com.quabevel.live.cloud.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrovex.gateway.BaseFragment;
import com.quabevel.live.cloud.R;
import com.quabevel.live.cloud.adapter.MineDeviceAdapter;

import java.util.ArrayList;
import java.util.List;

public class MineDeviceFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView rv_dev_tab;
    private List<String> data = new ArrayList<>();
    private String roomId;
    private LinearLayoutManager layoutManager;
    private MineDeviceAdapter mineDeviceAdapter;

    public MineDeviceFragment(String roomId) {
        this.roomId = roomId;
    }

    @Override
    protected void initView(View view) {
        layoutManager = new LinearLayoutManager(getContext());
        rv_dev_tab = view.findViewById(R.id.rv_dev_tab);
        rv_dev_tab.setLayoutManager(layoutManager);
        // Duplicate names are allowed and each becomes its own row. MineDeviceAdapter takes the
        // activity first and the list second.
        data.add("灯");
        data.add("窗帘");
        data.add("窗帘");
        mineDeviceAdapter = new MineDeviceAdapter(getActivity(), data);
        rv_dev_tab.setAdapter(mineDeviceAdapter);
        mineDeviceAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initData(View view) {

    }



    @Override
    public void onClick(View view) {

    }

    @Override
    protected int setContentView() {
        // Shares fra_device_mine with DeviceShareFragment, so that layout must provide rv_dev_tab
        // for both fragments.
        return R.layout.fra_device_mine;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

}
