/*
 * Shows the devices assigned to one room and lets the user toggle a selection mode to remove some
 * of them. The devices are taken from the gateway's shared main bean and ordered by their sort
 * value. initView wires the list adapter and click handlers, and initData fills deviceBeanList
 * with the devices of the room passed in the intent. A GET_HOME_DATA event reruns initData, so the
 * list follows gateway updates. In selection mode, tapping rows flips each device's check flag,
 * and the move button sends the checked devices with room id 0 and sort 0 and drops them from the
 * local list; outside that mode the same button opens the add-device screen for this room.
 */
package com.selrovex.gateway;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selrovex.gateway.jhgwbean.DeviceBean;
import com.selrovex.gateway.jhgwbean.RoomBean;
import com.selrovex.gateway.jhgwbean.receive.MessageBean;
import com.selrovex.gateway.util.jhgateway.JhGatewayUtil;
import com.selrovex.gateway.util.jhgateway.JhGwConstant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JHGWRoomDeviceManegeActivity extends BaseActivity {


    private RoomBean roomBean;
    private ListView lv_device;
    /**
     * Holds this room's devices only. initData rebuilds it, and the adapter, the item-click
     * handler and the button handler all index into it by list position.
     */
    private List<DeviceBean> deviceBeanList = new ArrayList<>();
    private TextView tv_edit, tv_move;
    /**
     * Collects the values returned by updateMainBean after room add, delete or edit events.
     */
    private Set<Long> timestamps = new HashSet<>();

    @Override
    protected void initView() {
        setContentView(R.layout.act_jhgw_room_device_manage);

        tv_edit = findViewById(R.id.tv_edit);
        tv_move = findViewById(R.id.tv_move);
        lv_device = findViewById(R.id.lv_device);

        tv_edit.setOnClickListener(onClickListener);
        tv_move.setOnClickListener(onClickListener);
        // Every bind rebuilds the row from deviceBeanList, so changing a device's check flag and
        // then calling notifyDataSetChanged is enough to redraw it.
        lv_device.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return deviceBeanList.size();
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
            public View getView(int position, View view, ViewGroup parent) {
                View v = View.inflate(JHGWRoomDeviceManegeActivity.this,R.layout.item_jhd_checkable,null);
                CheckBox cb =v.findViewById(R.id.cb);
                ImageView iv = v.findViewById(R.id.iv);
                TextView tv_name = v.findViewById(R.id.tv_name);

                // Checkboxes appear only in selection mode, and their state mirrors the bean's
                // check flag rather than any separate view state.
                cb.setVisibility(isChecking ? View.VISIBLE : View.GONE);
                cb.setChecked(deviceBeanList.get(position).isCheck());

                iv.setImageResource(JhGatewayUtil.getUIManager().getDeviceImage(deviceBeanList.get(position).getDevice_type()));
                // The label is looked up by MAC address through the UI manager instead of being
                // read from the bean.
                tv_name.setText(JhGatewayUtil.getUIManager().getDeviceName(deviceBeanList.get(position).getMac()));
                return v;
            }
        });
        // Taps do nothing outside selection mode; inside it, a tap flips the flag on the bean and
        // redraws the list.
        lv_device.setOnItemClickListener((parent, view, position, id) -> {
            if (isChecking) {
                deviceBeanList.get(position).setCheck(!deviceBeanList.get(position).isCheck());
                ((BaseAdapter) lv_device.getAdapter()).notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initData() {
        // The room comes from the intent extra "roomBean" and must be present, because its room id
        // is read for every device in the loop below.
        roomBean = (RoomBean) getIntent().getSerializableExtra("roomBean");

        deviceBeanList.clear();
        for (DeviceBean deviceBean : JhGatewayUtil.getMainBean().getDevice_list()) {
            // Room ids are compared as int values, so two distinct boxed Integer objects holding
            // the same number still match.
            if (deviceBean.getRoom_id().intValue() == roomBean.getRoom_id().intValue()) {
                deviceBeanList.add(deviceBean);
                // Orders devices by ascending sort value; for example, sorts 3, 1, 2 end up as 1,
                // 2, 3.
                Collections.sort(deviceBeanList, (dev1, dev2) -> dev1.getSort() - dev2.getSort());
            }
        }
        ((BaseAdapter) lv_device.getAdapter()).notifyDataSetChanged();
    }


    /**
     * A room add, delete or edit event requests a fresh main bean, and the GET_HOME_DATA reply
     * then rebuilds the list from it. The handler runs on the main thread, so it may touch the
     * adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(MessageBean messageBean) {
        switch (messageBean.getMsg_type()) {
            case JhGwConstant.ADD_ROOM:
            case JhGwConstant.DELETE_ROOM:
            case JhGwConstant.EDIT_ROOM:
                timestamps.add(JhGatewayUtil.getSendManager().updateMainBean());
                break;
            case JhGwConstant.GET_HOME_DATA:
                initData();
                break;
        }
    }

    /**
     * Holds the selection mode flag, which the adapter, item clicks and the move button all read.
     */
    private Boolean isChecking = false;

    View.OnClickListener onClickListener = view -> {
        switch (view.getId()) {
            case R.id.tv_edit:
                // Entering or leaving selection mode clears every check flag, so each new
                // selection starts empty.
                isChecking = !isChecking;
                tv_edit.setText(isChecking ? "完成" : "管理");
                tv_move.setText(isChecking ? "移除设备" : "添加设备");
                tv_move.setTextColor(getResources().getColor(isChecking ? R.color.red : R.color.theme_orange));
                for (DeviceBean deviceBean : deviceBeanList) {
                    deviceBean.setCheck(false);
                }
                ((BaseAdapter) lv_device.getAdapter()).notifyDataSetChanged();
                break;
            case R.id.tv_move:
                if (isChecking) {
                    List<DeviceBean> deviceBeans = new ArrayList<>();
                    for (DeviceBean deviceBean : deviceBeanList) {
                        if (deviceBean.isCheck()) {
                            // Setting room id and sort to 0 detaches the device from this room.
                            // The checked devices are then sent together in one sortDevice call,
                            // and an empty list is sent if nothing is checked.
                            deviceBean.setSort(0);
                            deviceBean.setRoom_id(0);
                            deviceBeans.add(deviceBean);
                        }
                    }
                    JhGatewayUtil.getSendManager().sortDevice(deviceBeans);
                    // The removal is local and immediate and does not wait for a gateway reply.
                    deviceBeanList.removeAll(deviceBeans);
                    ((BaseAdapter) lv_device.getAdapter()).notifyDataSetChanged();
                } else {
                    JhGatewayUtil.getUIManager().showAddDeviceToRoom(this, roomBean);
                }
                break;
        }
    };

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

}
