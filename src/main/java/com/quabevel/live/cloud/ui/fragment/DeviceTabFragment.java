/*
 * Provides one pager page of the device screen: a vertical list of room devices shown through
 * RoomDevicesAdapter inside a pull-to-refresh layout. initView fills the list with three
 * placeholder ids, attaches the adapter, and wraps the layout's SmartRefreshLayout in a
 * SmartRefreshView with load-more turned off. Its refresh callbacks only show a toast. The room id
 * given by the creator is kept in a field.
 */
package com.quabevel.live.cloud.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrovex.gateway.BaseFragment;
import com.quabevel.live.cloud.R;
import com.quabevel.live.cloud.adapter.RoomDevicesAdapter;
import com.quabevel.live.cloud.callback.SmartRefreshListener;
import com.quabevel.live.cloud.ui.view.SmartRefreshView;
import com.quabevel.live.cloud.util.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class DeviceTabFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView rv_dev_tab;
    private List<String> data = new ArrayList<>();
    private String roomId;
    private LinearLayoutManager layoutManager;
    private RoomDevicesAdapter roomDevicesAdapter;

    /**
     * DeviceFragment passes "1" for every page it creates.
     */
    public DeviceTabFragment(String roomId){
        this.roomId = roomId;
    }


    @Override
    protected void initView(View view) {
        layoutManager = new LinearLayoutManager(getContext());
        rv_dev_tab = view.findViewById(R.id.rv_dev_tab);
        rv_dev_tab.setLayoutManager(layoutManager);
        data.add("1");
        data.add("2");
        data.add("3");
        // RoomDevicesAdapter takes the list first and the activity second, the reverse of the
        // argument order used for the adapters in DeviceShareFragment and MineDeviceFragment.
        roomDevicesAdapter = new RoomDevicesAdapter(data,getActivity());
        rv_dev_tab.setAdapter(roomDevicesAdapter);
        roomDevicesAdapter.notifyDataSetChanged();

        // The view with id srf in fra_device_tab must be a SmartRefreshLayout, or this cast throws
        // ClassCastException.
        SmartRefreshView smartRefreshView = new SmartRefreshView(getContext(), (SmartRefreshLayout) view.findViewById(R.id.srf));
        // Load-more is switched off. onLoadMore still has to be implemented because
        // SmartRefreshListener declares it.
        smartRefreshView.setEnableLoadMore(false);
        smartRefreshView.setSmartRefreshListener(new SmartRefreshListener() {
            @Override
            public void onRefresh() {
                // Only a toast is shown; no data is reloaded and the list keeps its three entries.
                ToastUtil.show("刷新",getContext());
            }

            @Override
            public void onLoadMore() {
                ToastUtil.show("加载",getContext());
            }
        });

    }

    @Override
    protected int setContentView() {
        return R.layout.fra_device_tab;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void initData(View view) {

    }


    @Override
    public void onClick(View view) {

    }

}
