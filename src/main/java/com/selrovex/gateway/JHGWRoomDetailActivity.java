/*
 * Shows one room's name and device count, with actions to delete, rename or manage its devices. A
 * delete is sent through the send manager after confirmation, and its timestamp is recorded.
 * onReceive refreshes the name and count from the main bean on GET_HOME_DATA, and closes the
 * screen when an add, delete or edit room reply carries a timestamp from this screen. Rename and
 * device management are handed to the UI manager.
 */
package com.selrovex.gateway;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrovex.gateway.dialog.MessageDialog;
import com.selrovex.gateway.jhgwbean.RoomBean;
import com.selrovex.gateway.jhgwbean.receive.MessageBean;
import com.selrovex.gateway.util.jhgateway.JhGatewayUtil;
import com.selrovex.gateway.util.jhgateway.JhGwConstant;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JHGWRoomDetailActivity extends BaseActivity {
    private LinearLayout ll_name, ll_num;
    private TextView tv_delete, tv_name, tv_num;
    private RoomBean roomBean;
    /**
     * Timestamps of requests sent from this screen, used to match their replies.
     */
    private Set<Long> timestamps = new HashSet<>();

    @Override
    protected void initView() {
        setContentView(R.layout.act_jhgw_room_detail);
        tv_delete = findViewById(R.id.tv_delete);
        ll_name = findViewById(R.id.ll_name);
        tv_name = findViewById(R.id.tv_name);
        ll_num = findViewById(R.id.ll_num);
        tv_num = findViewById(R.id.tv_num);
        tv_delete.setOnClickListener(onClickListener);
        ll_name.setOnClickListener(onClickListener);
        ll_num.setOnClickListener(onClickListener);
    }

    @Override
    protected void initData() {
        roomBean = (RoomBean) getIntent().getSerializableExtra("roomBean");
        tv_name.setText(roomBean.getRoom_name());
        tv_num.setText(JhGatewayUtil.getUIManager().getDeviceCountInRoom(roomBean.getRoom_id()) + "个设备");
    }

    View.OnClickListener onClickListener = view -> {
        int id = view.getId();
        if (id == R.id.tv_delete) {
            // The dialog is built once, so its message keeps the room name from when it was first
            // shown; the confirm handler reads the roomBean field, so it deletes the current room.
            if (this.messageDialog == null) {
                messageDialog = new MessageDialog(this, "提示", "是否删除房间“" + roomBean.getRoom_name() + "”", "删除", "取消", new MessageDialog.OnButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        // deleteRoom returns the request timestamp; the screen stays open until
                        // the matching DELETE_ROOM reply arrives.
                        timestamps.add(JhGatewayUtil.getSendManager().deleteRoom(roomBean));
                        messageDialog.cancel();
                    }

                    @Override
                    public void onCancelClick() {
                        messageDialog.cancel();
                    }
                });
            }
            this.messageDialog.show();
        } else if (id == R.id.ll_name) {
            JhGatewayUtil.getUIManager().showEditRoom(this, roomBean);
        } else if (id == R.id.ll_num) {
            JhGatewayUtil.getUIManager().showRoomDeviceManage(this, roomBean);
        }
    };

    private MessageDialog messageDialog;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(MessageBean bean) {
        switch (bean.getMsg_type()) {
            case JhGwConstant.GET_HOME_DATA:
                for (RoomBean room_bean : JhGatewayUtil.getMainBean().getRoom_list()) {
                    // Swaps in the fresh bean with the same room id; if none matches, the old bean
                    // stays in place.
                    if (room_bean.getRoom_id().intValue() == roomBean.getRoom_id().intValue()) {
                        roomBean = room_bean;
                    }
                }
                tv_name.setText(roomBean.getRoom_name());
                tv_num.setText(JhGatewayUtil.getUIManager().getDeviceCountInRoom(roomBean.getRoom_id()) + "个设备");
                break;
            case JhGwConstant.ADD_ROOM:
            case JhGwConstant.DELETE_ROOM:
            case JhGwConstant.EDIT_ROOM:
                // Only replies to requests sent from this screen close it; the same message types
                // from elsewhere are ignored.
                if (timestamps.contains(bean.getTimestamp())) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }
}
