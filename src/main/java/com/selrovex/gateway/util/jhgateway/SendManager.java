/*
 * Builds one gateway request per operation: each method pairs a JhGwConstant message type with the
 * current time in whole seconds and the given bean or list, passes it to JhGatewayUtil.send and
 * returns the timestamp send gives back. Send runs asynchronously, so a return value means only
 * that the write was scheduled; failures come through Callback.onSendError or lostConnection. Two
 * calls in the same second get the same timestamp, so it does not tell those requests apart. The
 * class holds no state.
 */
package com.selrovex.gateway.util.jhgateway;

import com.selrovex.gateway.jhgwbean.AutoBean;
import com.selrovex.gateway.jhgwbean.DeviceBean;
import com.selrovex.gateway.jhgwbean.GroupBean;
import com.selrovex.gateway.jhgwbean.RoomBean;
import com.selrovex.gateway.jhgwbean.SceneBean;
import com.selrovex.gateway.jhgwbean.send.SendAutoData;
import com.selrovex.gateway.jhgwbean.send.SendData;
import com.selrovex.gateway.jhgwbean.send.SendDeviceData;
import com.selrovex.gateway.jhgwbean.send.SendDeviceListData;
import com.selrovex.gateway.jhgwbean.send.SendGroupData;
import com.selrovex.gateway.jhgwbean.send.SendPropertiesData;
import com.selrovex.gateway.jhgwbean.send.SendRoomData;
import com.selrovex.gateway.jhgwbean.send.SendRoomListData;
import com.selrovex.gateway.jhgwbean.send.SendSceneData;

import java.util.List;

public class SendManager implements JhGwConstant {

    /**
     * The GET_HOME_DATA reply is stored in the UIManager and announced through onMainBeanUpdate.
     */
    public long updateMainBean() {
        SendData sendData = new SendData(GET_HOME_DATA,
                System.currentTimeMillis() / 1000);
        return JhGatewayUtil.send(sendData);
    }

    /**
     * Same payload class as sendGroupProperties; only the message type differs, 2 here against 23
     * there.
     */
    public long sendDeviceProperties(SendPropertiesData.PropertiesBean properties) {
        SendPropertiesData sendPropertiesData = new SendPropertiesData(SEND_DEVICE_PROPERTY,
                System.currentTimeMillis() / 1000, properties);

        return JhGatewayUtil.send(sendPropertiesData);
    }

    /**
     * 添加场景
     */
    public long addScene(SceneBean sceneBean) {
        // The four scene methods differ only in message type, 5 to 8.
        SendSceneData sceneData = new SendSceneData(ADD_SCENE,
                System.currentTimeMillis() / 1000, sceneBean);
        return JhGatewayUtil.send(sceneData);
    }

    /**
     * 删除场景
     */
    public long deleteScene(SceneBean sceneBean) {
        SendSceneData sceneData = new SendSceneData(DELETE_SCENE,
                System.currentTimeMillis() / 1000, sceneBean);
        return JhGatewayUtil.send(sceneData);
    }

    /**
     * 运行场景
     */
    public long executeScene(SceneBean sceneBean) {
        SendSceneData sceneData = new SendSceneData(EXECUTE_SCENE,
                System.currentTimeMillis() / 1000, sceneBean);
        return JhGatewayUtil.send(sceneData);
    }

    /**
     * 设置场景
     */
    public long editScene(SceneBean sceneBean) {
        SendSceneData sceneData = new SendSceneData(EDIT_SCENE,
                System.currentTimeMillis() / 1000, sceneBean);
        return JhGatewayUtil.send(sceneData);
    }

    /**
     * 添加自动化
     */
    public long addAuto(AutoBean autoBean) {
        // The three auto methods send the bean as given, with types 10, 13 and 12.
        SendAutoData autoData = new SendAutoData(ADD_AUTO,
                System.currentTimeMillis() / 1000, autoBean);
        return JhGatewayUtil.send(autoData);
    }

    /**
     * 设置自动化
     */
    public long editAuto(AutoBean autoBean) {
        SendAutoData autoData = new SendAutoData(EDIT_AUTO,
                System.currentTimeMillis() / 1000, autoBean);
        return JhGatewayUtil.send(autoData);
    }

    /**
     * 删除自动化
     */
    public long deleteAuto(AutoBean autoBean) {
        SendAutoData autoData = new SendAutoData(DELETE_AUTO,
                System.currentTimeMillis() / 1000, autoBean);
        return JhGatewayUtil.send(autoData);
    }

    /**
     * 设置自动化开/关状态
     */
    public long setAutoEnable(AutoBean autoBean, boolean enable) {
        // Changes the caller's bean before sending, so it shows the new state even if the send
        // later fails.
        autoBean.setEnable(enable);
        SendAutoData autoData = new SendAutoData(ENABLE_AUTO,
                System.currentTimeMillis() / 1000, autoBean);
        return JhGatewayUtil.send(autoData);
    }
    
    /**
     * 发送设备数据
     */
    public long sendDeviceMsg(DeviceBean mDevices) {
        // A reply of the same type reaches both onReceive and onDeviceUpdateCallback.
        SendDeviceData mSendDeviceData = new SendDeviceData(SEND_DEVICE_MSG,
                System.currentTimeMillis() / 1000, mDevices);
        return JhGatewayUtil.send(mSendDeviceData);
    }

    /**
     * 编辑设备名称
     */
    public long editDeviceName(DeviceBean mDevices) {
        SendDeviceData mSendDeviceData = new SendDeviceData(EDIT_DEVICE_NAME,
                System.currentTimeMillis() / 1000, mDevices);
        return JhGatewayUtil.send(mSendDeviceData);
    }

    /**
     * 添加房间
     */
    public long addRoom(RoomBean room) {
        // The three room methods differ only in type, 15 to 17.
        SendRoomData sendRoomData = new SendRoomData(ADD_ROOM,
                System.currentTimeMillis() / 1000, room);
        return JhGatewayUtil.send(sendRoomData);
    }    /**
     * 删除房间
     */
    public long deleteRoom(RoomBean room) {
        SendRoomData sendRoomData = new SendRoomData(DELETE_ROOM,
                System.currentTimeMillis() / 1000, room);
        return JhGatewayUtil.send(sendRoomData);
    }

    /**
     * 编辑房间
     */
    public long editRoom(RoomBean room) {
        SendRoomData sendRoomData = new SendRoomData(EDIT_ROOM,
                System.currentTimeMillis() / 1000, room);
        return JhGatewayUtil.send(sendRoomData);
    } /**
     * 房间排序
     *
     */
    public long sortRoom(List<RoomBean> roomList) {
        // The list is sent in its current order, so the caller sets the order before calling.
        SendRoomListData sendRoomListData = new SendRoomListData(SORT_ROOM,
                System.currentTimeMillis() / 1000, roomList);
        return JhGatewayUtil.send(sendRoomListData);
    }
    /**
     * 设备排序
     */
    public long sortDevice(List<DeviceBean> deviceList) {
        // Like sortRoom, the gateway gets the devices in list order, type 19.
        SendDeviceListData sendDeviceListData = new SendDeviceListData(SORT_DEVICE,
                System.currentTimeMillis() / 1000, deviceList);
        return JhGatewayUtil.send(sendDeviceListData);
    }


    /**
     * 添加组
     */
    public long addGroup(GroupBean groupBean) {
        // The three group methods differ only in type, 20 to 22.
        SendGroupData sendGroupData = new SendGroupData(ADD_GROUP,
                System.currentTimeMillis() / 1000, groupBean);
        return JhGatewayUtil.send(sendGroupData);
    }    /**
     * 删除组
     */
    public long deleteGroup(GroupBean groupBean) {
        SendGroupData sendGroupData = new SendGroupData(DELETE_GROUP,
                System.currentTimeMillis() / 1000, groupBean);
        return JhGatewayUtil.send(sendGroupData);
    }

    /**
     * 编辑组
     */
    public long editGroup(GroupBean groupBean) {
        SendGroupData sendGroupData = new SendGroupData(EDIT_GROUP,
                System.currentTimeMillis() / 1000, groupBean);
        return JhGatewayUtil.send(sendGroupData);
    }


    /**
     * 控制组属性
     */
    public long sendGroupProperties(SendPropertiesData.PropertiesBean properties) {
        SendPropertiesData sendPropertiesData = new SendPropertiesData(SEND_GROUP_PROPERTY,
                System.currentTimeMillis() / 1000, properties);
        return JhGatewayUtil.send(sendPropertiesData);
    }

    /**
     * Uses type 25, which stands apart from the other device codes.
     */
    public long deleteDevice(DeviceBean deviceBean) {
        SendDeviceData mSendDeviceData = new SendDeviceData(DELETE_DEVICE,
                System.currentTimeMillis() / 1000, deviceBean);
        return JhGatewayUtil.send(mSendDeviceData);
    }
}
