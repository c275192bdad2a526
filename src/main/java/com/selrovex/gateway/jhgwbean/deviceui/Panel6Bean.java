/*
 * Serializable holder of a single int, mode_1, which reads 0 until set.
 */
package com.selrovex.gateway.jhgwbean.deviceui;

import java.io.Serializable;

public class Panel6Bean implements Serializable {

    private int mode_1;

    public int getMode_1() {
        return mode_1;
    }

    public void setMode_1(int mode_1) {
        this.mode_1 = mode_1;
    }
}
