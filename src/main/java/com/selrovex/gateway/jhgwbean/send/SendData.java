/*
 * Message with only code and time; getBuffer always returns null and setBuffer ignores its
 * argument.
 */
package com.selrovex.gateway.jhgwbean.send;

public class SendData extends BaseData {

    public SendData(Integer code, Long time) {
        super(code, time);
    }

    public Object getBuffer() {
        return null;
    }

    public void setBuffer(Object buffer) {

    }
}
