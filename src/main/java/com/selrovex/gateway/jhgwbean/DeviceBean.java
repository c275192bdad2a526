/*
 * Mutable serializable record for one device: identity and placement fields, two free-form
 * strings, and a check flag that no other field depends on. Boxed Integer fields read as null
 * until set, while device_name starts as an empty string. setDevice_msg and setDevice_name return
 * this so calls can be chained, e.g. new DeviceBean().setDevice_name("a").setDevice_msg("b"); the
 * other setters return nothing.
 */
package com.selrovex.gateway.jhgwbean;

import java.io.Serializable;

public class DeviceBean implements Serializable {

    private String device_model;
    private Integer room_id;
    private Integer sort;
    /**
     * Initialized to "" so a bean built without a name yields an empty string, not null, until
     * setDevice_name(null) is called.
     */
    private String device_name="";
    private String mac;
    private Integer short_addr;
    private Integer device_type;
    private Integer local_state;
    private Integer white_list_node;
    private String device_msg;
    private String property;

    /**
     * Primitive boolean, so it starts false on every new bean.
     */
    private boolean check; //用来记录是否选中状态

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getDevice_model() {
        return device_model;
    }

    public void setDevice_model(String device_model) {
        this.device_model = device_model;
    }

    public Integer getRoom_id() {
        return room_id;
    }

    public void setRoom_id(Integer room_id) {
        this.room_id = room_id;
    }

    public String getDevice_msg() {
        return device_msg;
    }

    public DeviceBean setDevice_msg(String device_msg) {
        this.device_msg = device_msg;
        return this;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public String getDevice_name() {
        return device_name;
    }

    public DeviceBean setDevice_name(String device_name) {
        this.device_name = device_name;
        return this;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public Integer getShort_addr() {
        return short_addr;
    }

    public void setShort_addr(Integer short_addr) {
        this.short_addr = short_addr;
    }

    public Integer getDevice_type() {
        return device_type;
    }

    public void setDevice_type(Integer device_type) {
        this.device_type = device_type;
    }

    public Integer getLocal_state() {
        return local_state;
    }

    public void setLocal_state(Integer local_state) {
        this.local_state = local_state;
    }

    public Integer getWhite_list_node() {
        return white_list_node;
    }

    public void setWhite_list_node(Integer white_list_node) {
        this.white_list_node = white_list_node;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }
}
