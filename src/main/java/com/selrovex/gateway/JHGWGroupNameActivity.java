/*
 * Edits the name of an existing group, or creates a new group when no group comes in the intent.
 * Complete rejects a name that is blank after trimming. Otherwise it sets the name on the bean and
 * sends an add or an edit request, depending on the group id, and stores the returned timestamp. A
 * reply with a stored timestamp closes the screen.
 */
package com.selrovex.gateway;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selrovex.gateway.dialog.MessageDialog;
import com.selrovex.gateway.jhgwbean.GroupBean;
import com.selrovex.gateway.jhgwbean.receive.MessageBean;
import com.selrovex.gateway.util.ToastUtil;
import com.selrovex.gateway.util.jhgateway.JhGatewayUtil;
import com.selrovex.gateway.util.jhgateway.JhGwConstant;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JHGWGroupNameActivity extends BaseActivity {
    private EditText et_name;
    private TextView tv_title;
    private TextView tv_complete, tv_name;
    private GroupBean groupBean;
    private MessageDialog messageDialog;
    /**
     * Holds timestamps of add or edit requests sent from here, so only their replies close the
     * screen.
     */
    private Set<Long> timestamps = new HashSet<>();

    @Override
    protected void initView() {
        setContentView(R.layout.act_jhgw_room_name);
        et_name = findViewById(R.id.et_name);
        tv_title = findViewById(R.id.tv_title);
        tv_complete = findViewById(R.id.tv_complete);
        tv_name = findViewById(R.id.tv_name);
        tv_complete.setOnClickListener(onClickListener);
    }

    @Override
    protected void initData() {
        groupBean = (GroupBean) getIntent().getSerializableExtra("groupBean");
        tv_name.setText("分组名称");
        tv_title.setText("修改分组");
        // With no group in the intent, a fresh bean is used and the title switches to the
        // new-group wording.
        if (groupBean == null) {
            groupBean = new GroupBean();
            tv_title.setText("新增分组");
        }
        // Fills the field with the current name so it can be edited.
        et_name.setText(groupBean.getGroup_name());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(MessageBean messageBean) {
        // Skips replies to requests not sent from this screen.
        if (!timestamps.contains(messageBean.getTimestamp())) {
            return;
        }
        switch (messageBean.getMsg_type()) {
            case JhGwConstant.ADD_GROUP:
            case JhGwConstant.DELETE_GROUP:
            case JhGwConstant.EDIT_GROUP:
                finish();
                break;
        }
    }

    View.OnClickListener onClickListener = v -> {
        int id = v.getId();
        if (id == R.id.tv_delete) {
            if (messageDialog == null) {
                messageDialog = new MessageDialog(this, "提示", "是否删除分组“" + groupBean.getGroup_name() + "”", "删除", "取消", new MessageDialog.OnButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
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
        } else if (id == R.id.tv_complete) {
            // The blank check trims the text, but the untrimmed text is what gets saved. Input of
            // spaces only is rejected, while " Kitchen " is saved with its spaces.
            if (et_name.getText().toString().trim().length()==0) {
                ToastUtil.show(JHGWGroupNameActivity.this, "请输入分组名称");
                return;
            }
            // a group id of 0 means the group does not exist yet
            if (groupBean.getGroup_id() == 0) {
                // setGroup_name returns the bean, so the renamed bean is passed straight to the
                // send call.
                timestamps.add(JhGatewayUtil.getSendManager().addGroup(groupBean.setGroup_name(et_name.getText().toString())));
            } else {
                timestamps.add(JhGatewayUtil.getSendManager().editGroup(groupBean.setGroup_name(et_name.getText().toString())));
            }
        }
    };

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }
}
