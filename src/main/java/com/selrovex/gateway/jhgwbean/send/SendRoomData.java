/*
 * Message carrying one RoomBean: code and time go to the BaseData constructor, and the bean sits
 * in the inherited buffer field.
 */
package com.selrovex.gateway.jhgwbean.send;

import com.selrovex.gateway.jhgwbean.RoomBean;

public class SendRoomData extends BaseData<RoomBean> {

    public SendRoomData(Integer code, Long time, RoomBean buffer) {
        super(code, time);
        this.buffer = buffer;
    }

    public RoomBean getBuffer() {
        return buffer;
    }

    public void setBuffer(RoomBean buffer) {
        this.buffer = buffer;
    }
}
