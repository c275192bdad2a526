/*
 * Mutable serializable record for a group: an int id and type, a name, two strings that start
 * empty, and a list of Integer members. The primitive int fields read 0 until set, group_name
 * reads null, and setGroup_name returns this for chaining.
 */
package com.selrovex.gateway.jhgwbean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupBean implements Serializable {

    private int group_id;
    private String group_name;
    private int device_type;
    private String device_model="";
    private String group_property = "";
    /**
     * Each instance gets its own empty ArrayList, and getGroup_member returns that live list, so
     * adding members through it changes the bean.
     */
    private List<Integer> group_member = new ArrayList<>();

    public String getGroup_property() {
        return group_property;
    }

    public void setGroup_property(String group_property) {
        this.group_property = group_property;
    }

    public String getDevice_model() {
        return device_model;
    }

    public void setDevice_model(String device_model) {
        this.device_model = device_model;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public GroupBean setGroup_name(String group_name) {
        this.group_name = group_name;
        return this;
    }

    public int getDevice_type() {
        return device_type;
    }

    public void setDevice_type(int device_type) {
        this.device_type = device_type;
    }

    public List<Integer> getGroup_member() {
        return group_member;
    }

    public void setGroup_member(List<Integer> group_member) {
        this.group_member = group_member;
    }
}
