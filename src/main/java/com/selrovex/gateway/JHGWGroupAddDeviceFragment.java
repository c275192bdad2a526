/*
 * Shows one room's devices as a checkable list, where a box is ticked when the device's short
 * address is in the shared group's member list. Tapping a row adds that address to the members or
 * removes it. The first device picked for an empty group sets the group's type and model. After
 * that, devices of a different type or model are refused with a prompt. Every accepted tap calls
 * back to the host so that all pages redraw. DeviceBean events copy non-empty property and message
 * fields onto devices with a matching MAC.
 */
package com.selrovex.gateway;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selrovex.gateway.jhgwbean.DeviceBean;
import com.selrovex.gateway.jhgwbean.GroupBean;
import com.selrovex.gateway.util.ToastUtil;
import com.selrovex.gateway.util.jhgateway.JhGatewayUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 按房间列出可加入分组的设备
 */
public class JHGWGroupAddDeviceFragment extends BaseFragment {

    private List<DeviceBean> device_list;
    private ListView lv;
    private GroupBean groupBean;
    private OnCheckCallBack onCheckCallBack;

    /**
     * With this constructor the fields stay null; only the three-argument constructor sets them.
     */
    public JHGWGroupAddDeviceFragment() {
    }

    /**
     * Keeps references to the list, the group and the callback as given. The group is the same
     * object used by the host and the other pages.
     */
    public JHGWGroupAddDeviceFragment(List<DeviceBean> device_list, GroupBean groupBean, OnCheckCallBack onCheckCallBack) {
        this.device_list = device_list;
        this.groupBean = groupBean;
        this.onCheckCallBack = onCheckCallBack;
    }

    @Override
    protected int setContentView() {
        return R.layout.fra_jhgw_list;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void initView(View mRootView) {
        lv = mRootView.findViewById(R.id.lv);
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
                // Inflates a new row on each call instead of reusing convertView.
                convertView = View.inflate(getContext(), R.layout.item_jhd_checkable, null);
                LinearLayout ll = convertView.findViewById(R.id.ll);
                ImageView iv = convertView.findViewById(R.id.iv);
                TextView tv = convertView.findViewById(R.id.tv_name);
                CheckBox cb = convertView.findViewById(R.id.cb);
                ll.setBackgroundResource(R.drawable.box_white_round_10dp);
                iv.setImageResource(JhGatewayUtil.getUIManager().getDeviceImage(device_list.get(position).getDevice_type()));
                tv.setText(JhGatewayUtil.getUIManager().getDeviceName(device_list.get(position).getMac()));
                // The tick is worked out again from the member list on every redraw, so changes
                // made on another page show up after notifyDataSetChanged.
                cb.setChecked(groupBean.getGroup_member().contains(device_list.get(position).getShort_addr()));
                return convertView;
            }
        });
        lv.setOnItemClickListener((parent, view, position, id) -> {
            Log.d(TAG, "initView: "+groupBean.getGroup_member().size());
            // An empty group takes the type and model of the first device picked.
            if (groupBean.getGroup_member().size() == 0) {
                groupBean.setDevice_type(device_list.get(position).getDevice_type());
                groupBean.setDevice_model(device_list.get(position).getDevice_model());
            } else {
                // Example: with a group of type 2 and model A, tapping a type-2 device of model B
                // shows a prompt and leaves the members unchanged.
                if (groupBean.getDevice_type() != device_list.get(position).getDevice_type()
                        || !groupBean.getDevice_model().equals(device_list.get(position).getDevice_model())) {
                    ToastUtil.show(getContext(), "请选择同类型设备");
                    return;
                }

            }
            // Toggles the device: it is removed if already a member, otherwise added.
            if (groupBean.getGroup_member().contains(device_list.get(position).getShort_addr())) {
                groupBean.getGroup_member().remove(device_list.get(position).getShort_addr());
            } else {
                groupBean.getGroup_member().add(device_list.get(position).getShort_addr());
            }
            // When the last member is removed, the device type is reset to 0, and the next pick
            // sets both type and model again.
            if (groupBean.getGroup_member().size() == 0) {
                groupBean.setDevice_type(0);
            }
            // The host uses this to redraw every page, including this one.
            onCheckCallBack.onCheck();
        });
    }

    @Override
    protected void initData(View mRootView) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceUpdate(DeviceBean bean) {
        // Matches devices by MAC. Empty fields in the event never overwrite stored values.
        for (DeviceBean o : device_list) {
            if (o.getMac().equals(bean.getMac())) {
                if (!TextUtils.isEmpty(bean.getProperty())) {
                    o.setProperty(bean.getProperty());
                }
                if (!TextUtils.isEmpty(bean.getDevice_msg())) {
                    o.setDevice_msg(bean.getDevice_msg());
                }
            }
        }
    }

    /**
     * Needs initView to have run first, because lv is set there.
     */
    public void notifyDataSetChanged() {
        ((BaseAdapter) lv.getAdapter()).notifyDataSetChanged();
    }


    /**
     * Implemented by the host activity to redraw all pages after a membership change.
     */
    interface OnCheckCallBack {
        void onCheck();
    }
}
