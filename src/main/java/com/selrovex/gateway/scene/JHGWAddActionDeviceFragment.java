/*
 * List page for one room in the device picker: it keeps a filtered subset of the devices it is
 * given and shows them with a checkbox that appears only in batch mode. In batch mode, a tap
 * toggles the device's check flag after making sure every checked device shares its type and
 * model, then calls the host's callback so all pages redraw. Otherwise the tap opens the property
 * screen for that device alone. The host switches modes through notifyDataSetChanged.
 */
package com.selrovex.gateway.scene;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selrovex.gateway.BaseFragment;
import com.selrovex.gateway.R;
import com.selrovex.gateway.SceneConstance;
import com.selrovex.gateway.jhgwbean.DeviceBean;
import com.selrovex.gateway.util.ToastUtil;
import com.selrovex.gateway.util.jhgateway.JhGatewayUtil;

import java.util.ArrayList;
import java.util.List;

public class JHGWAddActionDeviceFragment extends BaseFragment implements SceneConstance {

    private ListView lv;

    /**
     * Mirrors the host's batch mode; the host updates it through notifyDataSetChanged.
     */
    private boolean isChecking;
    private List<DeviceBean> device_list = new ArrayList<>();

    private OnCheckCallBack onCheckCallBack;

    public JHGWAddActionDeviceFragment(List<DeviceBean> device_list, boolean isChecking, OnCheckCallBack onCheckCallBack) {
        this.isChecking = isChecking;
        this.onCheckCallBack = onCheckCallBack;
        // 只保留类型 1 和 2 的设备
        for (DeviceBean deviceBean : device_list) {
            // The switch unboxes device_type, so a device with a null type throws here; any other
            // type is dropped.
            switch (deviceBean.getDevice_type()) {
                case 1:
                case 2:
                    this.device_list.add(deviceBean);
                    break;
            }
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.fra_jhgw_list;
    }

    @Override
    protected void initView(View view) {
        lv = view.findViewById(R.id.lv);
        lv.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return device_list.size();
            }

            @Override
            public Object getItem(int i) {
                return null;
            }

            @Override
            public long getItemId(int i) {
                return 0;
            }

            @Override
            public View getView(int position, View view, ViewGroup viewGroup) {
                // Row state comes straight from the DeviceBean, so a redraw after a check flag
                // changes is enough to update the checkbox.
                View inflate = View.inflate(getContext(), R.layout.item_jhd_checkable, null);
                LinearLayout ll = inflate.findViewById(R.id.ll);
                ImageView iv = inflate.findViewById(R.id.iv);
                TextView tv_name = inflate.findViewById(R.id.tv_name);
                CheckBox cb = inflate.findViewById(R.id.cb);
                ll.setBackgroundResource(R.drawable.box_white_round_10dp);
                iv.setImageResource(JhGatewayUtil.getUIManager().getDeviceImage(device_list.get(position).getDevice_type()));
                tv_name.setText(JhGatewayUtil.getUIManager().getDeviceName(device_list.get(position).getMac()));
                cb.setChecked(device_list.get(position).isCheck());
                cb.setVisibility(isChecking ? View.VISIBLE : View.GONE);
                return inflate;
            }
        });
        lv.setOnItemClickListener((adapterView, view1, i, l) -> {
            if (isChecking) {
                // Scans the main device list, not just this room, so the same-type rule holds
                // across all tabs. Example: with a checked device of type 1, tapping a type 2
                // device shows a toast and changes nothing.
                for (DeviceBean deviceBean : JhGatewayUtil.getMainBean().getDevice_list()) {
                    if (deviceBean.isCheck()) {
                        //如果选择的类型不是同类型
                        if (deviceBean.getDevice_type().intValue() != device_list.get(i).getDevice_type().intValue() || !deviceBean.getDevice_model().equals(device_list.get(i).getDevice_model())) {
                            ToastUtil.show(getContext(), "请选择同类型设备");
                            return;
                        }
                    }
                }
                // Tapping a checked device unchecks it; the comparison above passes because that
                // device matches itself.
                device_list.get(i).setCheck(!device_list.get(i).isCheck());
                onCheckCallBack.onCheck();
            } else {
                List<DeviceBean> list = new ArrayList<>();
                list.add(device_list.get(i));
                JhGatewayUtil.getUIManager().showAddActionProperty(getContext(), list, new ArrayList<>(), SCENE_ADD_ACTION_REQUEST);
            }
        });
    }

    @Override
    protected void initData(View view) {

    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    /**
     * Needs initView to have set lv; the mode is stored first so the redraw uses it.
     */
    public void notifyDataSetChanged(boolean isChecking) {
        this.isChecking = isChecking;
        ((BaseAdapter) lv.getAdapter()).notifyDataSetChanged();
    }

    interface OnCheckCallBack {
        void onCheck();
    }
}
