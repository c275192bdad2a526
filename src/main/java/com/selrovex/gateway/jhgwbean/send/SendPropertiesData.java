/*
 * Message whose payload is a PropertiesBean, which holds one property identifier and an int value
 * aimed at either a single device, named by type, model, MAC and short address, or a group, named
 * by type, model and group id. The outer class only passes code and time to the BaseData
 * constructor and keeps the bean in the inherited buffer field.
 */
package com.selrovex.gateway.jhgwbean.send;

import com.selrovex.gateway.jhgwbean.DeviceBean;
import com.selrovex.gateway.jhgwbean.GroupBean;

import java.io.Serializable;

public class SendPropertiesData extends BaseData<SendPropertiesData.PropertiesBean> {

    public SendPropertiesData(Integer code, Long time, PropertiesBean buffer) {
        super(code, time);
        this.buffer = buffer;
    }

    public PropertiesBean getBuffer() {
        return buffer;
    }

    public void setBuffer(PropertiesBean buffer) {
        this.buffer = buffer;
    }

    public static class PropertiesBean implements Serializable {

        /**
         * Fields that a constructor skips keep their defaults: null for the boxed and String
         * fields, 0 for group_id.
         */
        private Integer device_type;
        private String device_model;
        private String mac;
        private Integer short_addr;

        private String identifier;
        private int value;
        //组id
        private int group_id;

        /**
         * Device target: identity is copied field by field from the DeviceBean, so group_id stays
         * 0.
         */
        public PropertiesBean(DeviceBean deviceBean, String identifier, int value) {
            this.device_type = deviceBean.getDevice_type();
            this.device_model = deviceBean.getDevice_model();
            this.mac = deviceBean.getMac();
            this.short_addr = deviceBean.getShort_addr();
            this.identifier = identifier;
            this.value = value;
        }

        /**
         * Device target built from raw values; no model is given, so device_model stays null.
         */
        public PropertiesBean(Integer device_type, String mac, Integer short_addr, String identifier, int value) {
            this.device_type = device_type;
            this.mac = mac;
            this.short_addr = short_addr;
            this.identifier = identifier;
            this.value = value;
        }

        /**
         * Group target: mac and short_addr remain null, and group_id comes from the GroupBean.
         */
        public PropertiesBean(GroupBean groupBean, String identifier, int value) {
            this.device_type = groupBean.getDevice_type();
            this.device_model = groupBean.getDevice_model();
            this.group_id = groupBean.getGroup_id();
            this.identifier = identifier;
            this.value = value;
        }

        public int getGroup_id() {
            return group_id;
        }

        public void setGroup_id(int group_id) {
            this.group_id = group_id;
        }

        public Integer getDevice_type() {
            return device_type;
        }

        public void setDevice_type(Integer device_type) {
            this.device_type = device_type;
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

        public String getIdentifier() {
            return identifier;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }
}
