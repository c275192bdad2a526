/*
 * Shows a group's name and device count, with entries to rename the group, edit its members or
 * delete it. Delete asks for confirmation in a dialog that is created once, then sends a delete
 * request and stores the returned timestamp. A home-data refresh message reloads the group by id
 * from the main data and updates the labels. Add, delete and edit replies close the screen only
 * when their timestamp was stored here.
 */
package com.selrovex.gateway;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrovex.gateway.dialog.MessageDialog;
import com.selrovex.gateway.jhgwbean.GroupBean;
import com.selrovex.gateway.jhgwbean.receive.MessageBean;
import com.selrovex.gateway.util.jhgateway.JhGatewayUtil;
import com.selrovex.gateway.util.jhgateway.JhGwConstant;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JHGWGroupDetailActivity extends BaseActivity {
    private GroupBean groupBean;
    private TextView tv_delete, tv_title, tv_name_tx;
    private TextView tv_name, tv_num;
    private LinearLayout ll_name, ll_num;
    private MessageDialog messageDialog;
    /**
     * Holds timestamps of requests sent from this screen; here only the delete request adds to it.
     */
    private Set<Long> timestamps = new HashSet<>();

    @Override
    protected void initView() {
        setContentView(R.layout.act_jhgw_room_detail);
        tv_title = findViewById(R.id.tv_title);
        tv_name_tx = findViewById(R.id.tv_name_tx);
        tv_delete = findViewById(R.id.tv_delete);
        ll_name = findViewById(R.id.ll_name);
        tv_name = findViewById(R.id.tv_name);
        ll_num = findViewById(R.id.ll_num);
        tv_num = findViewById(R.id.tv_num);
        tv_title.setText("分组管理");
        tv_name_tx.setText("分组名称");
        tv_delete.setText("删除分组");
        tv_delete.setOnClickListener(onClickListener);
        ll_name.setOnClickListener(onClickListener);
        ll_num.setOnClickListener(onClickListener);
    }

    @Override
    protected void initData() {
        groupBean = (GroupBean) getIntent().getSerializableExtra("groupBean");
        tv_name.setText(groupBean.getGroup_name());
        // The count label is the size of the member list plus a unit suffix, for example 3 members
        // shows 3 followed by the suffix.
        tv_num.setText(groupBean.getGroup_member().size()+"个设备");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(MessageBean messageBean) {
        switch (messageBean.getMsg_type()) {
            // Refresh messages are not filtered by timestamp, so any home-data reload updates this
            // screen.
            case JhGwConstant.GET_HOME_DATA:
                // reload this group from the refreshed main data
                for (GroupBean bean : JhGatewayUtil.getMainBean().getGroup_list()) {
                    // If no group in the refreshed list has this id, the previous bean is kept.
                    if (bean.getGroup_id() == groupBean.getGroup_id()) {
                        groupBean = bean;
                    }
                }
                tv_name.setText(groupBean.getGroup_name());
                tv_num.setText(groupBean.getGroup_member().size()+"个设备");
                break;
            case JhGwConstant.ADD_GROUP:
            case JhGwConstant.DELETE_GROUP:
            case JhGwConstant.EDIT_GROUP:
                // This return leaves onReceive, not just the switch, so replies to other screens'
                // requests are ignored.
                if (!timestamps.contains(messageBean.getTimestamp())) {
                    return;
                }
                finish();
                break;
        }
    }

    View.OnClickListener onClickListener = v -> {
        int id = v.getId();
        if (id == R.id.tv_delete) {
            // The dialog is built once and reused. Its text uses the group name as it was when the
            // dialog was first opened.
            if (messageDialog == null) {
                messageDialog = new MessageDialog(this, "提示", "是否删除分组“" + groupBean.getGroup_name() + "”", "删除", "取消", new MessageDialog.OnButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        // Stores the delete request's timestamp so the matching reply closes this
                        // screen.
                        timestamps.add(JhGatewayUtil.getSendManager().deleteGroup(groupBean));
                        messageDialog.cancel();
                    }

                    @Override
                    public void onCancelClick() {
                        messageDialog.cancel();
                    }
                });
            }
            messageDialog.show();
        } else if (id == R.id.ll_name) {
            // The rename and member-edit screens are opened through the UI manager, with this
            // activity and the current bean.
            JhGatewayUtil.getUIManager().showEditGroupName(this, groupBean);
        } else if (id == R.id.ll_num) {
            JhGatewayUtil.getUIManager().showEditGroupDevice(this, groupBean);
        }
    };

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }
}
