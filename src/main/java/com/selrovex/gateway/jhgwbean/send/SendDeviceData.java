/*
 * Message carrying one DeviceBean: code and time are handed to the BaseData constructor, and the
 * bean sits in the inherited, replaceable buffer field.
 */
package com.selrovex.gateway.jhgwbean.send;

import com.selrovex.gateway.jhgwbean.DeviceBean;

public class SendDeviceData extends BaseData<DeviceBean> {

    public SendDeviceData(Integer code, Long time, DeviceBean buffer) {
        super(code, time);
        this.buffer = buffer;
    }

    public DeviceBean getBuffer() {
        return buffer;
    }

    public void setBuffer(DeviceBean buffer) {
        this.buffer = buffer;
    }
}
