/*
 * Lets the user set the action values that will be applied to every chosen device. initData loads
 * the devices and any existing actions from the Intent and lists the action-capable properties
 * from the first device's template. Tapping a property opens the detail screen, and each result it
 * returns replaces the action with the same identifier. Completing expands the actions across all
 * devices and returns them to the caller under SCENE_ADD_ACTION_DEVICE_RESULT.
 */
package com.selrovex.gateway.scene;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selrovex.gateway.BaseActivity;
import com.selrovex.gateway.R;
import com.selrovex.gateway.SceneConstance;
import com.selrovex.gateway.jhgwbean.DeviceBean;
import com.selrovex.gateway.jhgwbean.SceneBean;
import com.selrovex.gateway.util.ToastUtil;
import com.selrovex.gateway.util.jhgateway.JhGatewayUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JHGWAddActionPropertyActivity extends BaseActivity implements SceneConstance {

    private ListView lv;
    private TextView tv_title;
    private TextView tv_complete;

    private List<DeviceBean> device_list = new ArrayList<>();
    /**
     * Property values being edited, one per identifier after each edit, before they are copied
     * onto each device.
     */
    private List<SceneBean.ActionBean> actionBeanList = new ArrayList<>();
    private JSONArray templateList = new JSONArray();

    /**
     * Intent from the last detail-screen result; null means nothing was edited, and completing is
     * then refused.
     */
    private Intent resultData;

    @Override
    protected void initView() {
        setContentView(R.layout.act_jhgw_adddeviceproperty);
        lv = findViewById(R.id.lv);
        tv_title = findViewById(R.id.tv_title);
        tv_complete = findViewById(R.id.tv_complete);

        lv.setAdapter(getActionAdapter());
        lv.setOnItemClickListener((adapterView, view, i, l) -> {
            SceneBean.ActionBean actionBeanEdit = null;
            // Looks up an existing action for the tapped property; if several match, the last one
            // wins.
            for (SceneBean.ActionBean actionBean : this.actionBeanList) {
                if (templateList.getJSONObject(i).getString("identifier").equals(actionBean.getIdentifier())) {
                    actionBeanEdit = actionBean;
                }
            }
            // With no action yet, a new one starts from the first device's identity with
            // occurrence time 0; completion later rewrites the device fields for each device
            // anyway.
            if (actionBeanEdit == null) {
                actionBeanEdit = new SceneBean.ActionBean();
                actionBeanEdit.setMac(device_list.get(0).getMac());
                actionBeanEdit.setDevice_type(device_list.get(0).getDevice_type());
                actionBeanEdit.setDevice_model(device_list.get(0).getDevice_model());
                actionBeanEdit.setShort_addr(device_list.get(0).getShort_addr());
                actionBeanEdit.setIdentifier(templateList.getJSONObject(i).getString("identifier"));
                actionBeanEdit.setOccurrence_time(0);
            }
            JhGatewayUtil.getUIManager().showAddActionPropertyDetail(JHGWAddActionPropertyActivity.this, actionBeanEdit, SCENE_ADD_ACTION_REQUEST);
        });
        tv_complete.setVisibility(View.VISIBLE);
        tv_complete.setOnClickListener(view -> {
            if (resultData == null) {
                ToastUtil.show(this, "未进行修改");
                return;
            }
            // Cross product, device by device: 2 devices and 3 actions give 6 beans, each copying
            // one device's identity and one action's identifier, value and occurrence time.
            List<SceneBean.ActionBean> list = new ArrayList<>();
            for (DeviceBean deviceBean : device_list) {
                for (SceneBean.ActionBean propertyAction : actionBeanList) {
                    SceneBean.ActionBean actionBean = new SceneBean.ActionBean();
                    actionBean.setMac(deviceBean.getMac());
                    actionBean.setDevice_type(deviceBean.getDevice_type());
                    actionBean.setDevice_model(deviceBean.getDevice_model());
                    actionBean.setShort_addr(deviceBean.getShort_addr());

                    actionBean.setIdentifier(propertyAction.getIdentifier());
                    actionBean.setValue(propertyAction.getValue());
                    actionBean.setOccurrence_time(propertyAction.getOccurrence_time());
                    list.add(actionBean);
                }
            }
            // Reuses the last detail-screen Intent, so the extras it already holds, such as
            // actionBean, go back to the caller too.
            resultData.putExtra("actionBeanList", (Serializable) list);
            setResult(SCENE_ADD_ACTION_DEVICE_RESULT, resultData);
            finish();
        });
    }

    private BaseAdapter getActionAdapter() {
        return new BaseAdapter() {
            @Override
            public int getCount() {
                return templateList.size();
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
                View inflate = View.inflate(JHGWAddActionPropertyActivity.this, R.layout.item_key_value, null);
                TextView tv_key = inflate.findViewById(R.id.tv_key);
                tv_key.setText(templateList.getJSONObject(position).getString("name"));
                TextView tv_value = inflate.findViewById(R.id.tv_value);
                // Shows the description of the action matching this property, or leaves the value
                // blank when there is none.
                for (SceneBean.ActionBean actionBean : actionBeanList) {
                    if (templateList.getJSONObject(position).getString("identifier").equals(actionBean.getIdentifier())) {
                        tv_value.setText(JhGatewayUtil.getUIManager().getActionDes(JHGWAddActionPropertyActivity.this, actionBean));
                    }
                }
                return inflate;
            }
        };
    }

    @Override
    protected void initData() {
        // Both extras are required: a missing one makes addAll fail on null.
        this.device_list.addAll((List<DeviceBean>) getIntent().getSerializableExtra("device_list"));
        this.actionBeanList.addAll((List<SceneBean.ActionBean>) getIntent().getSerializableExtra("actionBeanList"));

        // Only the first device's template is read, which relies on the picker's rule that all
        // chosen devices share type and model; an empty device list throws here.
        JSONObject template = JhGatewayUtil.getUIManager().getDeviceTemplate(this, this.device_list.get(0).getDevice_type());

        templateList.addAll(template.getJSONArray("property"));
        // 只保留可作为动作的属性
        for (int i = templateList.size() - 1; i >= 0; i--) {
            if (!templateList.getJSONObject(i).getBoolean("isAction")) {
                templateList.remove(i);
            }
        }
        ((BaseAdapter) lv.getAdapter()).notifyDataSetChanged();
        tv_title.setText(template.getString("device_name"));
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SCENE_ADD_ACTION_REQUEST && resultCode == SCENE_ADD_ACTION_DEVICE_RESULT) {
            resultData = data;
            SceneBean.ActionBean editedAction = (SceneBean.ActionBean) data.getSerializableExtra("actionBean");
            // Drops every action with the edited identifier before appending the new one, so a
            // property is never listed twice; the edited action ends up last.
            for (int i = actionBeanList.size() - 1; i >= 0; i--) {
                if (actionBeanList.get(i).getIdentifier().equals(editedAction.getIdentifier())) {
                    actionBeanList.remove(i);
                }
            }
            actionBeanList.add(editedAction);
            ((BaseAdapter) lv.getAdapter()).notifyDataSetChanged();
        }
    }
}
