/*
 * Gson fills room_list, device_list, group_list, scene_list and auto_list by matching field names
 * to payload keys; a list absent from the payload stays null, while an empty JSON array gives an
 * empty list.
 */
package com.selrovex.gateway.jhgwbean.receive;

import com.selrovex.gateway.jhgwbean.AutoBean;
import com.selrovex.gateway.jhgwbean.DeviceBean;
import com.selrovex.gateway.jhgwbean.GroupBean;
import com.selrovex.gateway.jhgwbean.RoomBean;
import com.selrovex.gateway.jhgwbean.SceneBean;

import java.util.List;

/**
 * The home data of reply type 1, parsed by Gson. The getters return the stored lists themselves.
 */
public class JHGatewayMainBean {
    /**
     * No serialised-name annotations are used, so renaming a field changes which JSON key fills
     * it.
     */
    private List<RoomBean> room_list;
    private List<DeviceBean> device_list;
    private List<GroupBean> group_list;
    private List<SceneBean> scene_list;
    private List<AutoBean> auto_list;

    public List<RoomBean> getRoom_list() {
        return room_list;
    }

    public List<DeviceBean> getDevice_list() {
        return device_list;
    }

    public List<GroupBean> getGroup_list() {
        return group_list;
    }

    public List<SceneBean> getScene_list() {
        return scene_list;
    }

    public List<AutoBean> getAuto_list() {
        return auto_list;
    }
}
