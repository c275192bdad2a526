/*
 * Message carrying a list of RoomBean objects: code and time go to the BaseData constructor, and
 * the list reference is kept as given in the inherited buffer field.
 */
package com.selrovex.gateway.jhgwbean.send;

import com.selrovex.gateway.jhgwbean.RoomBean;

import java.util.List;

public class SendRoomListData extends BaseData<List<RoomBean>> {

    public SendRoomListData(Integer code, Long time, List<RoomBean> buffer) {
        super(code, time);
        this.buffer = buffer;
    }

    public List<RoomBean> getBuffer() {
        return buffer;
    }

    public void setBuffer(List<RoomBean> buffer) {
        this.buffer = buffer;
    }
}
