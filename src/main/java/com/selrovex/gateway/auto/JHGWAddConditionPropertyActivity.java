/*
 * Lists the properties of one device that may serve as a condition, and starts a condition from
 * the tapped property. initData reads the device from the intent, loads the template for its type,
 * keeps only properties flagged isCondition, and refreshes the adapter created in initView. A tap
 * fills a new ConditionBean with the device's identity and the property identifier, then opens the
 * detail screen. That screen's device-condition result is passed straight back to the caller.
 */
package com.selrovex.gateway.auto;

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
import com.selrovex.gateway.jhgwbean.AutoBean;
import com.selrovex.gateway.jhgwbean.DeviceBean;
import com.selrovex.gateway.util.jhgateway.JhGatewayUtil;

public class JHGWAddConditionPropertyActivity extends BaseActivity implements SceneConstance {
    private ListView lv;
    private TextView tv_title;

    private DeviceBean deviceBean;

    /**
     * Holds the template's property objects after filtering. Adapter positions and click positions
     * both index into it.
     */
    private JSONArray templateList = new JSONArray();

    @Override
    protected void initView() {
        setContentView(R.layout.act_jhgw_adddeviceproperty);
        lv = findViewById(R.id.lv);
        tv_title = findViewById(R.id.tv_title);
        lv.setAdapter(getActionAdapter());

        lv.setOnItemClickListener((parent, view, position, id) -> {
            // The value is not set here; the detail screen supplies a default when it finds none.
            AutoBean.ConditionBean conditionBean = new AutoBean.ConditionBean();
            conditionBean.setMac(deviceBean.getMac());
            conditionBean.setDevice_type(deviceBean.getDevice_type());
            conditionBean.setDevice_model(deviceBean.getDevice_model());
            conditionBean.setShort_addr(deviceBean.getShort_addr());
            conditionBean.setIdentifier(templateList.getJSONObject(position).getString("identifier"));
            //默认是等于：0 等于；-1 小于；1 大于
            conditionBean.setCompare_type(0);
            JhGatewayUtil.getUIManager().showAddConditionPropertyDetail(JHGWAddConditionPropertyActivity.this, conditionBean, SCENE_ADD_CONDITION_REQUEST);
        });
    }

    /**
     * Each row shows the "name" of the template property at that position.
     */
    private BaseAdapter getActionAdapter() {
        return new BaseAdapter() {
            @Override
            public int getCount() {
                return templateList.size();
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
                View inflate = View.inflate(JHGWAddConditionPropertyActivity.this, R.layout.item_key_value, null);
                TextView tv_key = inflate.findViewById(R.id.tv_key);
                tv_key.setText(templateList.getJSONObject(position).getString("name"));
                return inflate;
            }
        };
    }

    @Override
    protected void initData() {
        deviceBean = (DeviceBean) getIntent().getSerializableExtra("deviceBean");
        JSONObject deviceTemplate = JhGatewayUtil.getUIManager().getDeviceTemplate(this, deviceBean.getDevice_type());

        // Relies on initView having run first, because lv and its adapter are used below.
        templateList.addAll(deviceTemplate.getJSONArray("property"));
        //删除不支持作为条件的属性
        for (int i = templateList.size() - 1; i >= 0; i--) {
            if (templateList.getJSONObject(i).getBoolean("isCondition") == false) {
                templateList.remove(i);
            }
        }
        ((BaseAdapter) lv.getAdapter()).notifyDataSetChanged();
        tv_title.setText(deviceTemplate.getString("device_name"));
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    /**
     * 如果请求返回了这个值，证明添加了条件。直接传递出去
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the finished condition with its intent unchanged and closes, so the result
        // climbs back through each picker screen.
        if (requestCode == SCENE_ADD_CONDITION_REQUEST && resultCode == SCENE_ADD_CONDITION_DEVICE_RESULT) {
            setResult(SCENE_ADD_CONDITION_DEVICE_RESULT, data);
            finish();
        }

    }
}
