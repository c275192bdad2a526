/*
 * AutoBean message: code and time go to the BaseData constructor, and the bean is stored in the
 * inherited buffer field.
 */
package com.selrovex.gateway.jhgwbean.send;

import com.selrovex.gateway.jhgwbean.AutoBean;

public class SendAutoData extends BaseData<AutoBean> {

    public SendAutoData(Integer code, Long time, AutoBean buffer) {
        super(code, time);
        this.buffer = buffer;
    }

    public AutoBean getBuffer() {
        return buffer;
    }

    public void setBuffer(AutoBean buffer) {
        this.buffer = buffer;
    }
}
