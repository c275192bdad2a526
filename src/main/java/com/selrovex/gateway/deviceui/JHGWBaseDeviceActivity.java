/*
 * Base screen for one gateway device. It reads the DeviceBean from the launching Intent, shows its
 * name in the title and renames the device when the title is long-pressed. Event-bus updates for
 * the same MAC are merged into that bean and passed to onDeviceUpdate. Subclasses send commands
 * through setDeviceProperties or setDeviceMsg. Each send returns a timestamp that is remembered,
 * and only server messages carrying one of those timestamps reach onMessageCallBack.
 */
package com.selrovex.gateway.deviceui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.selrovex.gateway.BaseActivity;
import com.selrovex.gateway.R;
import com.selrovex.gateway.dialog.InputDialog;
import com.selrovex.gateway.jhgwbean.DeviceBean;
import com.selrovex.gateway.jhgwbean.receive.MessageBean;
import com.selrovex.gateway.jhgwbean.send.SendPropertiesData;
import com.selrovex.gateway.util.LogUtils;
import com.selrovex.gateway.util.jhgateway.JhGatewayUtil;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class JHGWBaseDeviceActivity<PropertiesBean, MsgBean> extends BaseActivity {
    private DeviceBean deviceBean;
    /**
     * Timestamps returned by the send manager for requests made from this screen. Entries are
     * added and never removed here, so a reply to any earlier request from this screen is still
     * forwarded.
     */
    private Set<Long> timestamps = new HashSet<>();

    protected TextView tv_title;

    /**
     * 功能描述: initData最后调用了setUI, 需要获取到Bean,
     * onDeviceUpdate又是setUI的一部分, 所以也需要提前获取Bean
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        deviceBean = (DeviceBean) getIntent().getSerializableExtra("deviceBean");
        LogUtils.d(TAG, "onCreate: "+deviceBean);
        super.onCreate(savedInstanceState);

        tv_title = findViewById(R.id.tv_title);
        if (tv_title != null) {
            tv_title.setText(deviceBean.getDevice_name());
            // Returning true consumes the long press, so no ordinary click follows the rename
            // dialog.
            tv_title.setOnLongClickListener(v -> {
                new InputDialog(this, "修改设备名称", deviceBean.getDevice_name(), 16, "确定", "取消", (dialog, name) -> {
                    dialog.cancel();
                    tv_title.setText(name);
                    // The result of setDevice_name is what editDeviceName receives, so the request
                    // carries the newly entered name.
                    JhGatewayUtil.getSendManager().editDeviceName(deviceBean.setDevice_name(name.toString()));
                    deviceBean.setDevice_name(name.toString());
                }).show();

                return true;
            });
        }
    }

    protected DeviceBean getDeviceBean() {
        return deviceBean;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }


    /**
     * 功能描述: 所有更新都通过此方法来返回已确认的最新数据
     *
     * @Param deviceBean 已更新的Bean
     */
    protected abstract void onDeviceUpdate(DeviceBean deviceBean);

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceUpdateReceive(DeviceBean deviceBean) {
        // Updates for every device arrive on the same bus, so any update whose MAC differs from
        // the held bean is ignored.
        if (!this.deviceBean.getMac().equals(deviceBean.getMac())) {
            return;
        }
        // Only fields the update actually carries are merged: a null local state, or an empty
        // property or message string, keeps the held value, so a partial update does not blank
        // earlier data.
        if (deviceBean.getLocal_state() != null) {
            this.deviceBean.setLocal_state(deviceBean.getLocal_state());
        }
        if (!TextUtils.isEmpty(deviceBean.getProperty())) {
            this.deviceBean.setProperty(deviceBean.getProperty());
        }
        if (!TextUtils.isEmpty(deviceBean.getDevice_msg())) {
            this.deviceBean.setDevice_msg(deviceBean.getDevice_msg());
        }
        // The subclass receives the held, merged bean rather than the event object, so it sees
        // every field, including those this update left out.
        onDeviceUpdate(this.deviceBean);
    }

    /**
     * 功能描述: 服务器响应的都用此方法来捕获
     *
     * @Param messageBean 响应数据
     */
    protected abstract void onMessageCallBack(MessageBean messageBean);

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(MessageBean messageBean) {
        // Replies to requests not sent from this screen are dropped here.
        if (timestamps.contains(messageBean.getTimestamp())) {
            onMessageCallBack(messageBean);
        }
    }

    protected abstract void setUI(PropertiesBean bean, MsgBean msgBean);



    /**
     * 功能描述: 一般用于切换状态（开关或切换模式）用这个
     */
    protected void setDeviceProperties(String key, int value) {
        // The timestamp of this send is recorded so that onReceive will accept the server's reply
        // to it.
        timestamps.add(JhGatewayUtil.getSendManager().sendDeviceProperties(new SendPropertiesData.PropertiesBean(deviceBean, key, value)));
    }

    /**
     * 功能描述: 一般用于设置状态（设置定时长等）用这个
     */
    protected void setDeviceMsg(String msg) {
        // The message is stored on the held bean before sending, and the send's timestamp is
        // recorded like a property change.
        timestamps.add(JhGatewayUtil.getSendManager().sendDeviceMsg(deviceBean.setDevice_msg(msg)));
    }
}
