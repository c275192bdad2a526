/*
 * Message carrying one SceneBean: code and time are handed to the BaseData constructor, and the
 * bean sits in the inherited, replaceable buffer field.
 */
package com.selrovex.gateway.jhgwbean.send;

import com.selrovex.gateway.jhgwbean.SceneBean;

public class SendSceneData extends BaseData<SceneBean> {

    public SendSceneData(Integer code, Long time, SceneBean buffer) {
        super(code, time);
        this.buffer = buffer;
    }

    public SceneBean getBuffer() {
        return buffer;
    }

    public void setBuffer(SceneBean buffer) {
        this.buffer = buffer;
    }
}
