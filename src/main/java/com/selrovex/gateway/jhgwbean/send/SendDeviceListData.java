/*
 * Message carrying a list of DeviceBean objects: code and time go to the BaseData constructor, and
 * the list reference is kept as given in the inherited buffer field.
 */
package com.selrovex.gateway.jhgwbean.send;

import com.selrovex.gateway.jhgwbean.DeviceBean;

import java.util.List;

public class SendDeviceListData extends BaseData<List<DeviceBean>> {

    public SendDeviceListData(Integer code, Long time, List<DeviceBean> buffer) {
        super(code, time);
        this.buffer = buffer;
    }

    public List<DeviceBean> getBuffer() {
        return buffer;
    }

    public void setBuffer(List<DeviceBean> buffer) {
        this.buffer = buffer;
    }
}
