/*
 * Edits a room's name, or creates a new room when the intent carries no "roomBean" extra, and
 * sends the change to the gateway. Each send records the timestamp returned by the send manager.
 * onReceive closes the screen only for an add, delete or edit message whose timestamp is one of
 * those, so replies to other screens' requests are ignored. A room id of 0 selects the add request
 * over edit.
 */
package com.selrovex.gateway;

import android.view.View;
import android.widget.EditText;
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

public class JHGWRoomNameActivity extends BaseActivity {

    private EditText et_name;
    private TextView tv_title, tv_complete;
    /**
     * Holds the timestamps of requests sent from this screen, which onReceive matches replies
     * against.
     */
    private Set<Long> timestamps = new HashSet<>();

    private RoomBean roomBean;

    @Override
    protected void initView() {
        setContentView(R.layout.act_jhgw_room_name);

        et_name = findViewById(R.id.et_name);
        tv_title = findViewById(R.id.tv_title);
        tv_complete = findViewById(R.id.tv_complete);
        tv_complete.setOnClickListener(onClickListener);
    }

    @Override
    protected void initData() {
        roomBean = (RoomBean) getIntent().getSerializableExtra("roomBean");

        tv_title.setText("修改房间");
        if (roomBean == null) {
            roomBean = new RoomBean(0, 0, "");
            tv_title.setText("新增房间");
        }

        et_name.setText(roomBean.getRoom_name());
    }

    private MessageDialog messageDialog;

    View.OnClickListener onClickListener = view -> {
        switch (view.getId()) {
            case R.id.tv_delete:
                // The confirmation dialog is built once and reused on later taps, so its message
                // keeps the room name it was built with.
                if(messageDialog == null) {
                    messageDialog = new MessageDialog(this, "提示", "是否删除房间“" + roomBean.getRoom_name() + "”", "删除", "取消",
                            new MessageDialog.OnButtonClickListener() {
                                @Override
                                public void onConfirmClick() {
                                    // The name typed in the field is stored on the bean in the
                                    // same expression that passes setRoom_name's result to
                                    // deleteRoom.
                                    timestamps.add(JhGatewayUtil.getSendManager().deleteRoom(roomBean.setRoom_name(et_name.getText().toString())));
                                    messageDialog.cancel();
                                }

                                @Override
                                public void onCancelClick() {
                                    messageDialog.cancel();
                                }
                            });
                }
                messageDialog.show();
                break;
            case R.id.tv_complete:
                // An id of 0 marks a room that does not exist on the gateway yet, such as the
                // placeholder made in initData, so an add request is sent; otherwise the existing
                // room is edited.
                if(roomBean.getRoom_id() == 0) {
                    timestamps.add(JhGatewayUtil.getSendManager().addRoom(roomBean.setRoom_name(et_name.getText().toString())));
                } else {
                    timestamps.add(JhGatewayUtil.getSendManager().editRoom(roomBean.setRoom_name(et_name.getText().toString())));
                }
                break;
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(MessageBean messageBean) {
        // Only replies to this screen's own requests close it, and a matching timestamp with any
        // other message type is ignored.
        if(timestamps.contains(messageBean.getTimestamp())) {
            switch (messageBean.getMsg_type()) {
                case JhGwConstant.ADD_ROOM:
                case JhGwConstant.DELETE_ROOM:
                case JhGwConstant.EDIT_ROOM:
                    finish();
                    break;
            }
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }
}
