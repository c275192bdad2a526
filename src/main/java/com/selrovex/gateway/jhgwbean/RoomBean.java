/*
 * Serializable record of a room's sort value, id and name, all set in the one constructor and
 * replaceable later. setRoom_name returns this so a rename can be chained; the other setters
 * return nothing.
 */
package com.selrovex.gateway.jhgwbean;

import java.io.Serializable;

public class RoomBean implements Serializable {
    private Integer room_sort;
    private Integer room_id;
    private String room_name;

    /**
     * As the only constructor, it removes the default no-argument one.
     */
    public RoomBean(Integer room_sort, Integer room_id, String room_name) {
        this.room_sort = room_sort;
        this.room_id = room_id;
        this.room_name = room_name;
    }

    public Integer getRoom_sort() {
        return room_sort;
    }

    public void setRoom_sort(Integer room_sort) {
        this.room_sort = room_sort;
    }

    public Integer getRoom_id() {
        return room_id;
    }

    public void setRoom_id(Integer room_id) {
        this.room_id = room_id;
    }

    public String getRoom_name() {
        return room_name;
    }

    public RoomBean setRoom_name(String room_name) {
        this.room_name = room_name;
        return this;
    }
}
