/*
 * Message carrying one GroupBean: code and time are handed to the BaseData constructor, and the
 * bean sits in the inherited, replaceable buffer field.
 */
package com.selrovex.gateway.jhgwbean.send;

import com.selrovex.gateway.jhgwbean.GroupBean;

public class SendGroupData extends BaseData<GroupBean> {

    public SendGroupData(Integer code, Long time, GroupBean buffer) {
        super(code, time);
        this.buffer = buffer;
    }

    public GroupBean getBuffer() {
        return buffer;
    }

    public void setBuffer(GroupBean buffer) {
        this.buffer = buffer;
    }
}
