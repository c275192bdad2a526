/*
 * Base for group-control screens. It reads the GroupBean from the launching intent and shows its
 * name as the title when the layout has tv_title. Subclasses can send one integer property at a
 * time to the whole group, and they supply setUI to draw a property object of their chosen type.
 */
package com.selrovex.gateway.group;

import android.os.Bundle;
import android.widget.TextView;

import com.selrovex.gateway.BaseActivity;
import com.selrovex.gateway.R;
import com.selrovex.gateway.jhgwbean.GroupBean;
import com.selrovex.gateway.jhgwbean.send.SendPropertiesData;
import com.selrovex.gateway.util.jhgateway.JhGatewayUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * 网关协议，基于BaseActivity修改组设备基类
 */
public abstract class JHGWBaseGroupActivity<PropertiesBean> extends BaseActivity {
    protected TextView tv_title;


    /**
     * 组设备
     */
    private GroupBean groupBean;
    /**
     * 已发送组属性的时间戳
     */
    private Set<Long> timestamps = new HashSet<>();

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so getGroupBean() already returns it during the base class's
        // own creation steps.
        groupBean = (GroupBean) getIntent().getSerializableExtra("groupBean");
        super.onCreate(savedInstanceState);
        tv_title = findViewById(R.id.tv_title);
        if (tv_title != null)
            tv_title.setText(groupBean.getGroup_name());
    }

    protected abstract void setUI(PropertiesBean propertiesBean);

    protected GroupBean getGroupBean() {
        return groupBean;
    }


    protected void sendGroupProperties(String identity, int value) {
        SendPropertiesData.PropertiesBean propertiesBean = new SendPropertiesData.PropertiesBean(groupBean, identity, value);
        // The send manager's returned timestamp is kept; the HashSet holds one entry per distinct
        // value.
        timestamps.add(JhGatewayUtil.getSendManager().sendGroupProperties(propertiesBean));
    }

}
