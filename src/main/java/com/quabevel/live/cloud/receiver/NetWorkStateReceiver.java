/*
 * On each broadcast it receives, checks connectivity via NetUtils and posts the result as a
 * NetWorkEntity on the default EventBus, so subscribers such as BindGateActivity react without
 * holding this receiver.
 */
package com.quabevel.live.cloud.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quabevel.live.cloud.entity.NetWorkEntity;
import com.quabevel.live.cloud.util.NetUtils;

import org.greenrobot.eventbus.EventBus;

public class NetWorkStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        boolean connected = NetUtils.isConnected(context);
        NetWorkEntity netWorkEntity = new NetWorkEntity(connected);
        EventBus.getDefault().post(netWorkEntity);
    }
}
