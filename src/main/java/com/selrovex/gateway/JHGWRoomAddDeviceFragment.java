/*
 * Shows one tab's devices as a checkable list for the room-move screen. The list, room and
 * callback come from the activity; tapping a row flips that DeviceBean's check flag and calls the
 * callback, which in the activity rebuilds the selection and calls notifyDataSetChanged on every
 * tab. The fragment also subscribes to DeviceBean events and merges non-empty property and message
 * values into the bean with the same MAC.
 */
package com.selrovex.gateway;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selrovex.gateway.jhgwbean.DeviceBean;
import com.selrovex.gateway.jhgwbean.RoomBean;
import com.selrovex.gateway.util.jhgateway.JhGatewayUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JHGWRoomAddDeviceFragment extends BaseFragment {
    private List<DeviceBean> device_list;
    private RoomBean roomBean;
    private ListView lv;
    private OnCheckCallBack onCheckCallBack;

    /**
     * Android re-creates fragments through a public no-argument constructor; this one leaves the
     * list, room and callback unset.
     */
    public JHGWRoomAddDeviceFragment() {
    }

    public JHGWRoomAddDeviceFragment(List<DeviceBean> device_list, RoomBean roomBean, OnCheckCallBack checkCallBack) {
        this.device_list = device_list;
        this.roomBean = roomBean;
        this.onCheckCallBack = checkCallBack;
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
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The icon comes from the device type, the label from the MAC through the UI
                // manager, and the checkbox mirrors the bean's check flag.
                View view = View.inflate(getContext(), R.layout.item_jhd_checkable, null);
                LinearLayout ll = view.findViewById(R.id.ll);
                ImageView iv = view.findViewById(R.id.iv);
                TextView tv_name = view.findViewById(R.id.tv_name);
                CheckBox check = view.findViewById(R.id.cb);
                ll.setBackgroundResource(R.drawable.box_white_round_10dp);
                iv.setImageResource(JhGatewayUtil.getUIManager().getDeviceImage(device_list.get(position).getDevice_type()));
                tv_name.setText(JhGatewayUtil.getUIManager().getDeviceName(device_list.get(position).getMac()));
                check.setChecked(device_list.get(position).isCheck());
                return view;
            }
        });
        lv.setOnItemClickListener((parent, view1, position, id) -> {
            // Only the bean is toggled here; the checkbox redraws when the callback refreshes the
            // adapters.
            device_list.get(position).setCheck(!device_list.get(position).isCheck());
            onCheckCallBack.onCheck();
        });
    }


    @Override
    protected void initData(View view) {

    }

    /**
     * 是否注册eventbus
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceUpdate(DeviceBean bean) {
        // Matched by MAC; empty fields in the event are skipped so a partial update does not clear
        // stored values, and no redraw is triggered here.
        for (DeviceBean deviceBean : this.device_list) {
            if (deviceBean.getMac().equals(bean.getMac())) {
                if (!TextUtils.isEmpty(bean.getProperty())) {
                    deviceBean.setProperty(bean.getProperty());
                }
                if (!TextUtils.isEmpty(bean.getDevice_msg())) {
                    deviceBean.setDevice_msg(bean.getDevice_msg());
                }
            }
        }
    }

    /**
     * Called by the activity after each check change so this tab redraws from the shared beans.
     */
    public void notifyDataSetChanged() {
        ((BaseAdapter) (lv.getAdapter())).notifyDataSetChanged();
    }

    interface OnCheckCallBack {
        void onCheck();
    }
}
