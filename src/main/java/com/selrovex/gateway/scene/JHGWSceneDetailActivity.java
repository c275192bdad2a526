/*
 * Edits one gateway scene (name, icon with colour, and a list of device actions) and sends it to
 * the gateway as an add, edit or delete. The scene comes from the "sceneBean" intent extra, or a
 * blank one is built. Name edits use an input dialog, while the icon and actions return from child
 * screens through onActivityResult, and every action change rebuilds the list through setAction.
 * Each send call returns a timestamp that is stored in timestamps, and onReceive closes the screen
 * only when a reply carries one of those timestamps with an add, delete or edit scene type.
 */
package com.selrovex.gateway.scene;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selrovex.gateway.AddIconActivity;
import com.selrovex.gateway.BaseActivity;
import com.selrovex.gateway.R;
import com.selrovex.gateway.SceneConstance;
import com.selrovex.gateway.dialog.InputDialog;
import com.selrovex.gateway.dialog.MessageDialog;
import com.selrovex.gateway.jhgwbean.DeviceBean;
import com.selrovex.gateway.jhgwbean.SceneBean;
import com.selrovex.gateway.jhgwbean.receive.MessageBean;
import com.selrovex.gateway.util.LogUtils;
import com.selrovex.gateway.util.ToastUtil;
import com.selrovex.gateway.util.jhgateway.JhGatewayUtil;
import com.selrovex.gateway.util.jhgateway.JhGwConstant;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JHGWSceneDetailActivity extends BaseActivity implements SceneConstance {
    private LinearLayout ll_name;
    private TextView tv_complete;
    private TextView tv_name;
    private LinearLayout ll_icon;
    private ImageView iv_icon;
    private TextView ic_icon;
    private TextView tv_delete;
    private ListView lv_device;
    private TextView ic_type;
    private TextView ic_add_action;
    private TextView tv_add_action;


    private InputDialog inputDialog;
    private SceneBean sceneBean;
    private MessageDialog messageDialog;
    /**
     * Rows for grouped mode, one per distinct mac. setAction clears and rebuilds this list from
     * sceneBean, and each row holds the same ActionBean objects that are in the scene's action
     * list, which lets the row delete button remove them with removeAll.
     */
    private List<ActionDevice> actionDeviceBeanList = new ArrayList<>();
    /**
     * Timestamps returned by addScene, editScene and deleteScene, used by onReceive to match
     * gateway replies to requests sent from this screen. Entries are never removed.
     */
    Set<Long> timestamps = new HashSet<>();

    /**
     * False shows one row per device with its actions merged; true shows one row per action. The
     * ic_type click toggles it.
     */
    private boolean isSplit = false;

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.act_jhgw_scene_detail);
        ll_name = findViewById(R.id.ll_name);
        tv_complete = findViewById(R.id.tv_complete);
        tv_name = findViewById(R.id.tv_name);
        ll_icon = findViewById(R.id.ll_icon);
        iv_icon = findViewById(R.id.iv_icon);
        ic_icon = findViewById(R.id.ic_icon);
        tv_delete = findViewById(R.id.tv_delete);
        lv_device = findViewById(R.id.lv_device);
        ic_type = findViewById(R.id.ic_type);
        ic_add_action = findViewById(R.id.ic_add_action);
        tv_add_action = findViewById(R.id.tv_add_action);

        tv_complete.setOnClickListener(onClickListener);
        ll_name.setOnClickListener(onClickListener);
        ll_icon.setOnClickListener(onClickListener);
        ic_type.setOnClickListener(onClickListener);
        ic_add_action.setOnClickListener(onClickListener);
        tv_add_action.setOnClickListener(onClickListener);
        tv_delete.setOnClickListener(onClickListener);
    }

    @Override
    protected void initData() {
        // With no extra this is a new scene: empty name, icon and colour, an empty action list,
        // and the delete button hidden. checkSave later picks add or edit by whether scene_id is
        // null.
        sceneBean = (SceneBean) getIntent().getSerializableExtra("sceneBean");
        if (sceneBean == null) {
            sceneBean = new SceneBean();
            sceneBean.setScene_name("");
            sceneBean.setScene_icon("");
            sceneBean.setScene_icon_color("");
            sceneBean.setAction_list(new ArrayList<>());

            tv_delete.setVisibility(View.GONE);
        }
        tv_name.setText(sceneBean.getScene_name());
        setIcon();
        setAction();
    }

    private void setName() {
        // The dialog is built once and reused, so its initial text is the name at first open.
        if (inputDialog == null) {
            inputDialog = new InputDialog(this, "请输入名称", sceneBean.getScene_name(), 15, "确定", "取消", new InputDialog.OnButtonClickListener() {
                @Override
                public void onConfirmClick(Editable s) {
                    // Empty input leaves the current name unchanged, but the dialog still closes.
                    if (s.length() > 0) {
                        tv_name.setText(s);
                        sceneBean.setScene_name(s.toString());
                    }
                    inputDialog.cancel();
                }

                @Override
                public void onCancelClick() {
                    inputDialog.cancel();
                }
            });
        }
        inputDialog.show();
        inputDialog.getEditText().setSingleLine(true);
    }

    private void setIcon() {
        // With no icon set, the icon views keep their layout defaults, so a new scene shows
        // nothing here.
        if (TextUtils.isEmpty(sceneBean.getScene_icon())) {
            return;
        }
        // The icon is stored as a hex code point and rendered as an HTML numeric entity, e.g.
        // "e601" becomes "&#xe601;".
        ic_icon.setText(Html.fromHtml("&#x" + sceneBean.getScene_icon() + ";"));
        ColorDrawable colorDrawable = new ColorDrawable();
        // The stored colour string goes to Color.parseColor, so it must be in a form that accepts,
        // such as "#FF8800".
        colorDrawable.setColor(Color.parseColor(sceneBean.getScene_icon_color()));
        iv_icon.setImageDrawable(colorDrawable);
    }

    private void setAction() {
        // The "add action" hint shows only when the scene has no actions; otherwise the list
        // shows.
        tv_add_action.setVisibility(View.VISIBLE);
        lv_device.setVisibility(View.GONE);
        if (sceneBean.getAction_list().size() > 0) {
            tv_add_action.setVisibility(View.GONE);
            lv_device.setVisibility(View.VISIBLE);
        }

        if (!isSplit) {
            actionDeviceBeanList.clear();

            // Group the actions by device mac
            List<SceneBean.ActionBean> actionBeanList = sceneBean.getAction_list();
            // Groups actions by mac in first-seen order, with a linear search over the existing
            // rows. For actions A(mac1), B(mac2), C(mac1) the rows are mac1:{A,C} and mac2:{B}.
            // Each row's device type comes from the first action seen for that mac.
            for (SceneBean.ActionBean actionBean : actionBeanList) {
                boolean isEx = false;
                for (ActionDevice actionDeviceBean : actionDeviceBeanList) {
                    if (actionDeviceBean.getMac().equals(actionBean.getMac())) {
                        actionDeviceBean.getActionBeanList().add(actionBean);
                        isEx = true;
                        break;
                    }
                }
                if (!isEx) {
                    ActionDevice actionDevice = new ActionDevice(actionBean.getMac(), actionBean.getDevice_type());
                    actionDevice.getActionBeanList().add(actionBean);
                    actionDeviceBeanList.add(actionDevice);
                }
            }
            // A new adapter is set on every call, so the list always reflects the current
            // sceneBean after any change.
            lv_device.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return actionDeviceBeanList.size();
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
                    // Each row is inflated fresh and convertView is not reused.
                    View view = View.inflate(JHGWSceneDetailActivity.this, R.layout.item_scene_device_select, null);
                    TextView tv_device = view.findViewById(R.id.tv_device);
                    TextView tv_room = view.findViewById(R.id.tv_room);
                    TextView tv_des = view.findViewById(R.id.tv_des);
                    ImageView iv = view.findViewById(R.id.iv);
                    LinearLayout ll_content = view.findViewById(R.id.ll_content);
                    TextView tv_delete = view.findViewById(R.id.tv_delete);

                    iv.setImageResource(JhGatewayUtil.getUIManager().getDeviceImage(actionDeviceBeanList.get(position).getDevice_type()));
                    tv_device.setText(JhGatewayUtil.getUIManager().getDeviceName(actionDeviceBeanList.get(position).getMac()));
                    tv_room.setText(JhGatewayUtil.getUIManager().getDeviceRoomName(actionDeviceBeanList.get(position).getMac()));
                    tv_des.setText(getDeviceActionDes(actionDeviceBeanList.get(position)));
                    // Opens the property editor for this device with its current actions under
                    // SCENE_ADD_ACTION_REQUEST, so the result is merged by mac and identifier in
                    // onActivityResult.
                    ll_content.setOnClickListener(v -> {
                        List<DeviceBean> deviceBeans = new ArrayList<>();
                        deviceBeans.add(JhGatewayUtil.getUIManager().getDevice(actionDeviceBeanList.get(position).getMac()));
                        JhGatewayUtil.getUIManager().showAddActionProperty(JHGWSceneDetailActivity.this, deviceBeans, actionDeviceBeanList.get(position).getActionBeanList(), SCENE_ADD_ACTION_REQUEST);
                    });
                    tv_delete.setOnClickListener(v -> {
                        // Deletes every action of this device from the scene, then rebuilds the
                        // list, which may switch to the empty hint.
                        sceneBean.getAction_list().removeAll(actionDeviceBeanList.get(position).actionBeanList);
                        setAction();
                    });
                    return view;
                }
            });

        } else {
            // Split mode reads rows directly from the scene's action list, so position maps
            // one-to-one onto an action.
            lv_device.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return sceneBean.getAction_list().size();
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
                    View view = View.inflate(JHGWSceneDetailActivity.this, R.layout.item_scene_device_select, null);
                    TextView tv_device = view.findViewById(R.id.tv_device);
                    TextView tv_room = view.findViewById(R.id.tv_room);
                    TextView tv_des = view.findViewById(R.id.tv_des);
                    ImageView iv = view.findViewById(R.id.iv);
                    LinearLayout ll_content = view.findViewById(R.id.ll_content);
                    TextView tv_delete = view.findViewById(R.id.tv_delete);

                    iv.setImageResource(JhGatewayUtil.getUIManager().getDeviceImage(sceneBean.getAction_list().get(position).getDevice_type()));
                    tv_device.setText(JhGatewayUtil.getUIManager().getDeviceName(sceneBean.getAction_list().get(position).getMac()));
                    tv_room.setText(JhGatewayUtil.getUIManager().getDeviceRoomName(sceneBean.getAction_list().get(position).getMac()));
                    tv_des.setText(JhGatewayUtil.getUIManager().getActionDes(JHGWSceneDetailActivity.this, sceneBean.getAction_list().get(position)));
                    ll_content.setOnClickListener(v -> {
                        // Edits this single action under SCENE_EDIT_ACTION_REQUEST, whose result
                        // replaces the matching action in place.
                        JhGatewayUtil.getUIManager().showAddActionPropertyDetail(JHGWSceneDetailActivity.this, sceneBean.getAction_list().get(position), SCENE_EDIT_ACTION_REQUEST);
                    });
                    tv_delete.setOnClickListener(v -> {
                        // Removes by index and then rebuilds, so later positions shift down before
                        // the next render.
                        sceneBean.getAction_list().remove(position);
                        setAction();
                    });
                    return view;
                }
            });
        }

    }

    /**
     * Joins each action's description with newlines and no leading separator, so two actions "On"
     * and "Level 50" give "On\nLevel 50". A device with no actions gives "".
     */
    private String getDeviceActionDes(ActionDevice actionDeviceBean) {
        String action_des = "";
        for (SceneBean.ActionBean actionBean : actionDeviceBean.getActionBeanList()) {
            action_des = action_des
                    + ((action_des.length() == 0) ? "" : "\n")
                    + JhGatewayUtil.getUIManager().getActionDes(this, actionBean);
        }

        return action_des;
    }


    private void checkSave() {
        // Checks, in order, name, icon, icon colour and at least one action. The first failure
        // shows a toast and stops without sending anything.
        if (TextUtils.isEmpty(sceneBean.getScene_name())) {
            ToastUtil.show(this, "请输入名称");
            return;
        }
        if (TextUtils.isEmpty(sceneBean.getScene_icon())) {
            ToastUtil.show(this, "请选择图标");
            return;
        }
        if (TextUtils.isEmpty(sceneBean.getScene_icon_color())) {
            ToastUtil.show(this, "请选择图标颜色");
            return;
        }
        if (sceneBean.getAction_list().size() == 0) {
            ToastUtil.show(this, "请添加任务");
            return;
        }

        // A null scene_id means the scene is new, so it is added; otherwise it is edited. Either
        // way the screen stays open until onReceive sees the reply.
        if (sceneBean.getScene_id() == null) {
            //添加
            timestamps.add(JhGatewayUtil.getSendManager().addScene(sceneBean));
        } else {
            //编辑
            timestamps.add(JhGatewayUtil.getSendManager().editScene(sceneBean));
        }
    }

    /**
     * Runs on the main thread, so it can finish the activity. Messages whose timestamp was not
     * sent from here, or whose type is not add, delete or edit scene, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(MessageBean messageBean) {
        if (timestamps.contains(messageBean.getTimestamp())) {
            switch (messageBean.getMsg_type()) {
                case JhGwConstant.ADD_SCENE:
                case JhGwConstant.DELETE_SCENE:
                case JhGwConstant.EDIT_SCENE:
                    // Refreshes the shared scene data before closing, so the screen behind it
                    // shows the change.
                    JhGatewayUtil.getSendManager().updateMainBean();
                    finish();
                    break;
            }
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_name:
                    setName();
                    break;
                case R.id.ll_icon:
                    Intent intent = new Intent(JHGWSceneDetailActivity.this, AddIconActivity.class);
                    intent.putExtra("icon", sceneBean.getScene_icon());
                    intent.putExtra("iconColor", sceneBean.getScene_icon_color());
                    // The current icon and colour are passed in so the picker can preselect them.
                    // Its result is handled under SCENE_EDIT_ICON_REQUEST.
                    startActivityForResult(intent, SCENE_EDIT_ICON_REQUEST);
                    break;
                case R.id.ic_type:
                    // The label is set to the icon string of the mode the user can switch to next,
                    // and then the list is rebuilt in the new mode.
                    isSplit = !isSplit;
                    ic_type.setText(getResources().getText(isSplit ? R.string.icon_combination : R.string.icon_split));
                    setAction();
                    break;
                case R.id.ic_add_action:
                case R.id.tv_add_action:
                    // The chosen actions come back under SCENE_ADD_ACTION_REQUEST with the
                    // SCENE_ADD_ACTION_DEVICE_RESULT result code.
                    JhGatewayUtil.getUIManager().showAddAction(JHGWSceneDetailActivity.this, SCENE_ADD_ACTION_REQUEST);
                    break;
                case R.id.tv_complete:
                    checkSave();
                    break;
                case R.id.tv_delete:
                    // The dialog is built once, so its message keeps the scene name from the first
                    // time delete was pressed.
                    if (messageDialog == null) {
                        messageDialog = new MessageDialog(JHGWSceneDetailActivity.this,
                                "提示",
                                "是否删除“" + sceneBean.getScene_name() + "”",
                                "删除",
                                "取消",
                                new MessageDialog.OnButtonClickListener() {
                                    @Override
                                    public void onConfirmClick() {
                                        // Only sends the delete request and records its timestamp.
                                        // The screen closes when onReceive gets the matching
                                        // DELETE_SCENE reply.
                                        timestamps.add(JhGatewayUtil.getSendManager().deleteScene(sceneBean));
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
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult:  " + requestCode + "  " + resultCode);


        // Both icon and colour are replaced together and the icon views are redrawn.
        if (requestCode == SCENE_EDIT_ICON_REQUEST && resultCode == RESULT_OK) {
            sceneBean.setScene_icon(data.getStringExtra("icon"));
            sceneBean.setScene_icon_color(data.getStringExtra("iconColor"));
            setIcon();
        }

        if (requestCode == SCENE_ADD_ACTION_REQUEST && resultCode == SCENE_ADD_ACTION_DEVICE_RESULT) {

            List<SceneBean.ActionBean> actionBeanList = (List<SceneBean.ActionBean>) data.getSerializableExtra("actionBeanList");

            LogUtils.i(TAG, "onActivityResult: " + new Gson().toJson(actionBeanList));

            // Replace actions with the same mac and identifier, append new ones
            for (SceneBean.ActionBean actionBean : actionBeanList) {
                boolean isEx = false;
                // The backward loop has no break, so every existing match is replaced, not just
                // the first.
                for (int i = sceneBean.getAction_list().size() - 1; i >= 0; i--) {
                    if (sceneBean.getAction_list().get(i).getMac().equals(actionBean.getMac())
                            && sceneBean.getAction_list().get(i).getIdentifier().equals(actionBean.getIdentifier())) {
                        sceneBean.getAction_list().remove(i);
                        sceneBean.getAction_list().add(i, actionBean);
                        isEx = true;
                    }
                }
                if (!isEx) {
                    sceneBean.getAction_list().add(actionBean);
                }
            }
            LogUtils.d(TAG, "onActivityResult: " + new Gson().toJson(sceneBean));
            setAction();
        }
        if (requestCode == SCENE_EDIT_ACTION_REQUEST && resultCode == SCENE_ADD_ACTION_DEVICE_RESULT) {
            SceneBean.ActionBean actionBean = (SceneBean.ActionBean) data.getSerializableExtra("actionBean");
            // Replaces only the last action that matches on mac and identifier. If none matches,
            // the list stays unchanged and the edit is dropped.
            for (int i = sceneBean.getAction_list().size() - 1; i >= 0; i--) {
                if (sceneBean.getAction_list().get(i).getMac().equals(actionBean.getMac())
                        && sceneBean.getAction_list().get(i).getIdentifier().equals(actionBean.getIdentifier())) {
                    sceneBean.getAction_list().remove(i);
                    sceneBean.getAction_list().add(i,actionBean);
                    break;
                }
            }

            LogUtils.d(TAG, "onActivityResult: " + new Gson().toJson(sceneBean));
            setAction();
        }
    }

    /**
     * One grouped-mode row: a device mac, the device type used for its image, and the scene
     * actions that target that mac.
     */
    class ActionDevice {
        private String mac;
        private Integer device_type;
        private List<SceneBean.ActionBean> actionBeanList = new ArrayList<>();

        public ActionDevice(String mac, Integer device_type) {
            this.mac = mac;
            this.device_type = device_type;
        }

        public Integer getDevice_type() {
            return device_type;
        }

        public String getMac() {
            return mac;
        }

        public List<SceneBean.ActionBean> getActionBeanList() {
            return actionBeanList;
        }
    }

}
