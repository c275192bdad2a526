/*
 * Holds seven values supplied together to the constructor: a message type, a Long timestamp,
 * packet number, packet length, sort, reserved and a raw byte array. Every field can be replaced
 * later through its setter, and none is checked, so packet_len need not match data.length.
 */
package com.selrovex.gateway.jhgwbean;

import java.io.Serializable;

public class ReceiveData implements Serializable {
    private Integer msg_type;
    private Long timestamp;
    private Integer packet_num;
    private Integer packet_len;
    private Integer sort;
    private Integer reserved;
    /**
     * The array is kept by reference in the constructor, getter and setter, so changes made to it
     * by any holder show up here.
     */
    private byte[] data;
    /**
     * Declaring this constructor removes Java's default no-argument one, so every instance needs
     * all seven arguments, any of which may be null.
     */
    public ReceiveData(Integer msg_type, Long timestamp, Integer packet_num, Integer packet_len, Integer sort, Integer reserved, byte[] data) {
        this.msg_type = msg_type;
        this.timestamp = timestamp;
        this.packet_num = packet_num;
        this.packet_len = packet_len;
        this.sort = sort;
        this.reserved = reserved;
        this.data = data;
    }

    public Integer getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(Integer msg_type) {
        this.msg_type = msg_type;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public Integer getPacket_num() {
        return packet_num;
    }

    public void setPacket_num(Integer packet_num) {
        this.packet_num = packet_num;
    }

    public Integer getPacket_len() {
        return packet_len;
    }

    public void setPacket_len(Integer packet_len) {
        this.packet_len = packet_len;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Integer getReserved() {
        return reserved;
    }

    public void setReserved(Integer reserved) {
        this.reserved = reserved;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
