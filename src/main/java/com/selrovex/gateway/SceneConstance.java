/*
 * Shared integer codes for the scene editor's screens. Per their comments, the 100s and 200s are
 * requests to edit names, icons, actions or conditions, and the 300s are results of choosing one.
 */
package com.selrovex.gateway;

public interface SceneConstance {
    //修改名字
    int SCENE_EDIT_NAME_REQUEST = 101;
    //修改图标
    int SCENE_EDIT_ICON_REQUEST = 102;
    //添加执行
    int SCENE_ADD_ACTION_REQUEST = 201;
    //修改执行
    int SCENE_EDIT_ACTION_REQUEST = 202;
    //添加条件
    int SCENE_ADD_CONDITION_REQUEST = 203;
    //修改条件
    int SCENE_EDIT_CONDITION_REQUEST = 204;
    //选择设备
    int SCENE_ADD_ACTION_DEVICE_RESULT = 302;
    //选择情景
    int SCENE_ADD_ACTION_SCENE_RESULT = 303;
    //选择设备
    int SCENE_ADD_CONDITION_DEVICE_RESULT = 304;
    //选择定时器
    int SCENE_ADD_CONDITION_TIMER_RESULT = 305;
    //选择时间段
    int SCENE_ADD_CONDITION_TIME_RANGE_RESULT = 306;
}
