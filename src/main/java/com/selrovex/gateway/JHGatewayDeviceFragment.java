/*
 * Shows a list of gateway devices in a GridView and turns taps into device actions. The column
 * count comes from the saved "loacl_sort" setting. The list is handed in by reference, and
 * onDeviceUpdate changes its items in place when a DeviceBean arrives over EventBus. A device
 * whose local_state is 0 counts as offline: tapping it only shows a toast, and long-pressing it
 * offers rename or delete, while an online device opens the rename dialog directly. Rename and
 * delete requests go out through JhGatewayUtil's send manager.
 */
package com.selrovex.gateway;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.selrovex.gateway.dialog.InputDialog;
import com.selrovex.gateway.jhgwbean.DeviceBean;
import com.selrovex.gateway.util.SPUtil;
import com.selrovex.gateway.util.ToastUtil;
import com.selrovex.gateway.util.jhgateway.JhGatewayUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 *  网关-设备列表
 */
public class JHGatewayDeviceFragment extends BaseFragment{

    /**
     * Shared with the caller, not copied. initView and every listener read it by position, so it
     * must be set before the view is built, and only the two-argument constructor sets it.
     */
    private List<DeviceBean> device_list;
    /**
     * Supplied by the host so it can follow this grid's scrolling; it is attached at the end of
     * initView.
     */
    private AbsListView.OnScrollListener onScrollListener;
    private GridView gv;
    private TextView tv_num;


    public JHGatewayDeviceFragment() {
    }

    public JHGatewayDeviceFragment(List<DeviceBean> device_list, AbsListView.OnScrollListener onScrollListener) {
        this.device_list = device_list;
        this.onScrollListener = onScrollListener;
    }

    /**
     * Requests EventBus registration, which onDeviceUpdate needs in order to receive DeviceBean
     * events.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected int setContentView() {
        return R.layout.fra_jhgw_grid;
    }

    @Override
    protected void initView(View view) {
        gv = view.findViewById(R.id.gv);
        tv_num = view.findViewById(R.id.tv_num);

        // The count is written once here; onDeviceUpdate does not change it.
        tv_num.setText("我的设备 " + device_list.size());
        // Falls back to one column when nothing is saved, and one column also makes getView use
        // the row layout.
        gv.setNumColumns(SPUtil.get(getContext()).getInt("loacl_sort",1));
        gv.setAdapter(new BaseAdapter() {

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
            public View getView(int i, View view, ViewGroup viewGroup) {
                // Picks the layout from the live column count: one column gives row views, and any
                // other count gives grid tiles.
                return gv.getNumColumns() == 1 ? JhGatewayUtil.getUIManager().getItemView(getContext(), device_list.get(i))
                        : JhGatewayUtil.getUIManager().getGridItemView(getContext(), device_list.get(i));
            }
        });

        gv.setOnItemClickListener((adapterView, view1, position, l) -> {
            //设备离线时只提示已断开连接
            if (device_list.get(position).getLocal_state() == 0) {
                ToastUtil.show(getContext(),"设备已断开连接");
            } else {
                JhGatewayUtil.getUIManager().showPanel(getContext(), device_list.get(position));
            }

        });

        gv.setOnItemLongClickListener((adapterView, view1, position, l) -> {
            // Offline devices get a two-item menu, where index 0 in its click handler means rename
            // and 1 means delete.
            if (device_list.get(position).getLocal_state() == 0){
                new AlertDialog.Builder(getContext())
                        .setItems(new String[]{"修改设备名称","删除已断开设备"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                switch (i){
                                    case 0:
                                        new InputDialog(getContext(),"修改设备名称",device_list.get(position).getDevice_name(),16
                                                , "确定","取消", (dialog, s) -> {
                                                    dialog.cancel();
                                            // Whatever setDevice_name(s) returns for this list
                                            // item is what editDeviceName sends.
                                            JhGatewayUtil.getSendManager().editDeviceName(device_list.get(position).setDevice_name(s.toString()));
                                        }).show();
                                        break;
                                    case 1:
                                        // The confirmation looks the device's name up by MAC
                                        // through the UI manager instead of using getDevice_name.
                                        new AlertDialog.Builder(getContext(), R.style.MyAlertButton)
                                                .setMessage("确认删除“" + JhGatewayUtil.getUIManager().getDeviceName(device_list.get(position).getMac()) + "”吗")
                                                .setNegativeButton("取消", null)
                                                .setPositiveButton("删除", (dialogInterface1, i1) -> JhGatewayUtil.getSendManager().deleteDevice(device_list.get(position)))
                                                .show();
                                        break;
                                }
                            }
                        })
                        .show();
            }else {
                new InputDialog(getContext(),"修改设备名称",device_list.get(position).getDevice_name(),16
                        , "确定","取消", (dialog, s) -> {
                    dialog.cancel();
                    JhGatewayUtil.getSendManager().editDeviceName(device_list.get(position).setDevice_name(s.toString()));
                }).show();
            }

            // Returning true consumes the long press, so no item click follows it.
            return true;
        });


        //解决listview和下拉刷新冲突
        gv.setOnScrollListener(onScrollListener);
    }

    @Override
    protected void initData(View view) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceUpdate(DeviceBean deviceBean){
        // The loop does not stop at the first match, so every entry with the same MAC gets the
        // update.
        for (DeviceBean device : device_list) {
            if (device.getMac().equals(deviceBean.getMac())){
                // Empty fields are skipped, so a partial update keeps earlier values; for example,
                // an event carrying only local_state changes just the state.
                if (!TextUtils.isEmpty(deviceBean.getProperty()))
                    device.setProperty(deviceBean.getProperty());
                if (!TextUtils.isEmpty(deviceBean.getDevice_msg()))
                    device.setDevice_msg(deviceBean.getDevice_msg());
                // Only a state change redraws the grid; property or message changes are stored but
                // stay unseen until the grid next redraws.
                if (deviceBean.getLocal_state() != null){
                    device.setLocal_state(deviceBean.getLocal_state());
                    BaseAdapter baseAdapter = (BaseAdapter)gv.getAdapter();
                    baseAdapter.notifyDataSetChanged();
                }
            }
        }

    }





}
