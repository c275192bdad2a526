/*
 * Serializable scene record: a name, icon and icon colour, plus an ordered list of ActionBean
 * steps, each naming one device by mac, type, model and short address along with the property
 * identifier and integer value to set. check is a selection flag kept beside the data; being a
 * plain non-transient field, it is serialised together with the rest of the bean.
 */
package com.selrovex.gateway.jhgwbean;

import java.io.Serializable;
import java.util.List;

/**
 * One scene and the device actions it runs. scene_id stays null until the gateway assigns one.
 */
public class SceneBean implements Serializable {
    /**
     * No setter exists, so outside code can only read scene_id.
     */
    private Integer scene_id;
    private String scene_name;
    private String scene_icon;
    private String scene_icon_color;
    private List<ActionBean> action_list;

    private boolean check; //用来记录是否选中状态

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public Integer getScene_id() {
        return scene_id;
    }

    public String getScene_name() {
        return scene_name;
    }

    public void setScene_name(String scene_name) {
        this.scene_name = scene_name;
    }

    public String getScene_icon() {
        return scene_icon;
    }

    public void setScene_icon(String scene_icon) {
        this.scene_icon = scene_icon;
    }

    public String getScene_icon_color() {
        return scene_icon_color;
    }

    public void setScene_icon_color(String scene_icon_color) {
        this.scene_icon_color = scene_icon_color;
    }

    /**
     * Returns the stored list itself, so changes through it change this scene.
     */
    public List<ActionBean> getAction_list() {
        return action_list;
    }

    /**
     * Stores the caller's list without copying, so later changes to that list show up in this
     * scene.
     */
    public void setAction_list(List<ActionBean> action_list) {
        this.action_list = action_list;
    }

    /**
     * One property write on one device. occurrence_time is the delay in seconds.
     */
    public static class ActionBean implements Serializable {
        private String mac;
        /**
         * Boxed Integers let an unset field stay null instead of defaulting to 0.
         */
        private Integer device_type;
        private String device_model;
        private Integer short_addr;
        private String identifier;
        private Integer value;
        private Integer occurrence_time;

        public String getMac() {
            return mac;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public Integer getDevice_type() {
            return device_type;
        }

        public void setDevice_type(Integer device_type) {
            this.device_type = device_type;
        }

        public String getDevice_model() {
            return device_model;
        }

        public void setDevice_model(String device_model) {
            this.device_model = device_model;
        }

        /**
         * short_addr has a setter but no getter, so here it is only written and carried along when
         * the bean is serialised.
         */
        public void setShort_addr(Integer short_addr) {
            this.short_addr = short_addr;
        }

        public String getIdentifier() {
            return identifier;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }

        public Integer getValue() {
            return value;
        }

        public void setValue(Integer value) {
            this.value = value;
        }

        public Integer getOccurrence_time() {
            return occurrence_time;
        }

        public void setOccurrence_time(Integer occurrence_time) {
            this.occurrence_time = occurrence_time;
        }
    }
}
