/*
 * Mutable serializable holder for one record: an id, a name, two icon strings, several
 * string-valued conditions, a mode, a list of nested ConditionBean entries, a list of Integer ids
 * and an enable flag. Each getter returns the stored reference, and each setter replaces it
 * without copying or checking. Lists handed out can therefore be changed in place by callers.
 * ConditionBean is a static nested class, so it can be built and serialized on its own. AutoBean
 * stays serializable because both list element types, Integer and ConditionBean, implement
 * Serializable.
 */
package com.selrovex.gateway.jhgwbean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AutoBean implements Serializable {

    private Integer auto_id;
    private String auto_name;
    private String auto_icon;
    private String auto_icon_color;
    private String timer_condition;
    private String time_range_condition;
    private String week;
    private String mode;
    /**
     * Starts as null, unlike scene_list, so callers must check it before iterating unless
     * setCondition_list has run.
     */
    private List<ConditionBean> condition_list;
    /**
     * Starts as an empty ArrayList owned by this instance, so a new bean returns an empty list
     * rather than null; setScene_list(null) undoes that.
     */
    private List<Integer> scene_list = new ArrayList<>();
    /**
     * Defaults to true, so a freshly built bean counts as enabled until setEnable(false) is
     * called.
     */
    private boolean enable = true;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getTime_range_condition() {
        return time_range_condition;
    }

    public void setTime_range_condition(String time_range_condition) {
        this.time_range_condition = time_range_condition;
    }

    public List<ConditionBean> getCondition_list() {
        return condition_list;
    }

    public void setCondition_list(List<ConditionBean> condition_list) {
        this.condition_list = condition_list;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public Integer getAuto_id() {
        return auto_id;
    }

    public void setAuto_id(Integer auto_id) {
        this.auto_id = auto_id;
    }

    public String getAuto_name() {
        return auto_name;
    }

    public void setAuto_name(String auto_name) {
        this.auto_name = auto_name;
    }

    public String getAuto_icon() {
        return auto_icon;
    }

    public void setAuto_icon(String auto_icon) {
        this.auto_icon = auto_icon;
    }

    public String getAuto_icon_color() {
        return auto_icon_color;
    }

    public void setAuto_icon_color(String auto_icon_color) {
        this.auto_icon_color = auto_icon_color;
    }

    public String getTimer_condition() {
        return timer_condition;
    }

    public void setTimer_condition(String timer_condition) {
        this.timer_condition = timer_condition;
    }

    /**
     * Returns the live list, not a copy, so adding to it changes this bean's state directly.
     */
    public List<Integer> getScene_list() {
        return scene_list;
    }

    public void setScene_list(List<Integer> scene_list) {
        this.scene_list = scene_list;
    }

    /**
     * Every field is boxed, so an unset value reads as null rather than 0; callers that unbox
     * compare_type or value must handle that.
     */
    public static class ConditionBean implements Serializable{

        private String mac;
        private String device_model;
        private Integer short_addr;
        private Integer device_type;
        private String identifier;
        private Integer compare_type;
        private Integer value;

        public String getDevice_model() {
            return device_model;
        }

        public void setDevice_model(String device_model) {
            this.device_model = device_model;
        }

        public Integer getCompare_type() {
            return compare_type;
        }

        public void setCompare_type(Integer compare_type) {
            this.compare_type = compare_type;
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
    }
}
