/*
 * Shows the devices of one room that can be used as automation conditions, and opens the property
 * picker for the tapped device. The constructor filters the given list once, keeping only device
 * types 1 and 2. The list view's adapter and its click handler both index into that filtered list,
 * so row positions and click positions refer to the same device.
 */
package com.selrovex.gateway.auto;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.selrovex.gateway.BaseFragment;
import com.selrovex.gateway.R;
import com.selrovex.gateway.SceneConstance;
import com.selrovex.gateway.jhgwbean.DeviceBean;
import com.selrovex.gateway.util.jhgateway.JhGatewayUtil;

import java.util.ArrayList;
import java.util.List;

public class JHGWAddConditionDeviceFragment extends BaseFragment implements SceneConstance {
    private ListView lv;
    private List<DeviceBean> device_list = new ArrayList<>();

    /**
     * @param list 候选设备
     */
    public JHGWAddConditionDeviceFragment(List<DeviceBean> list) {
        //只保留设备类型为 1、2 的设备，可作为自动化条件
        for (DeviceBean bs : list) {
            // Filtering happens once, into this fragment's own list, so devices added to the
            // caller's list later do not appear here.
            int type = bs.getDevice_type();
            if (type == 1 || type == 2) {
                device_list.add(bs);
            }
        }

    }

    @Override
    protected int setContentView() {
        return R.layout.fra_jhgw_list;
    }

    @Override
    protected void initView(View mainView) {
        lv = mainView.findViewById(R.id.lv);
        lv.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return device_list.size();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Each row view is built by the UI manager from the device at that position.
                return JhGatewayUtil.getUIManager().getItemView(getContext(), device_list.get(position));
            }
        });
        lv.setOnItemClickListener((parent, view, i, id) -> {
            //展示详情
            JhGatewayUtil.getUIManager().showAddConditionProperty(getContext(), device_list.get(i), SCENE_ADD_CONDITION_REQUEST);
        });
    }

    @Override
    protected void initData(View mainView) {

    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }
}
