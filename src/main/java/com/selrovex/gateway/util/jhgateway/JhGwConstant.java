package com.selrovex.gateway.util.jhgateway;

/**
 * Message type codes carried in the packet header, shared by requests and replies. The codes do
 * not follow the grouping below; 24 and 25 stand apart from their groups.
 */
public interface JhGwConstant {
    //心跳数据
    public final static int SEND_HEARTBEAT = 4;
    //获取家数据
    public final static int GET_HOME_DATA = 1;
    //发送设备属性
    public final static int SEND_DEVICE_PROPERTY = 2;
    //收到设备属性
    public final static int REVEICE_DEVICE_PROPERTY = 3;
    //收到设备状态
    public final static int REVEICE_DEVICE_STATE = 24;

    //添加场景
    public final static int ADD_SCENE = 5;
    //删除场景
    public final static int DELETE_SCENE = 6;
    //执行场景
    public final static int EXECUTE_SCENE = 7;
    //编辑场景
    public final static int EDIT_SCENE = 8;

    //发送设备数据
    public final static int SEND_DEVICE_MSG = 9;
    //编辑设备名称
    public final static int EDIT_DEVICE_NAME = 11;
    //删除设备
    public final static int DELETE_DEVICE = 25;
    //添加自动化
    public final static int ADD_AUTO = 10;
    //删除自动化
    public final static int DELETE_AUTO = 12;
    //编辑自动化
    public final static int EDIT_AUTO = 13;
    //启用自动化
    public final static int ENABLE_AUTO = 14;


    //添加房间
    public final static int ADD_ROOM = 15;

    //删除房间
    public final static int DELETE_ROOM = 16;
    //编辑房间
    public final static int EDIT_ROOM = 17;
    //房间排序
    public final static int SORT_ROOM = 18;
    //设备排序
    public final static int SORT_DEVICE = 19;
    //添加组
    public final static int ADD_GROUP = 20;
    //删除组
    public final static int DELETE_GROUP = 21;
    //编辑组
    public final static int EDIT_GROUP = 22;
    //控制组属性
    public final static int SEND_GROUP_PROPERTY = 23;


}
