/*
 * Serializable holder of five int values, mode_1 and powerstate_1 through powerstate_4, each
 * stored as given with no range check. As primitive ints they all read 0 on a new bean, so a 0
 * read back does not show whether the field was ever set.
 */
package com.selrovex.gateway.jhgwbean.deviceui;

import java.io.Serializable;

public class Panel68Bean implements Serializable {

    private int mode_1;
    private int powerstate_1;
    private int powerstate_2;
    private int powerstate_3;
    private int powerstate_4;

    public int getMode_1() {
        return mode_1;
    }

    public void setMode_1(int mode_1) {
        this.mode_1 = mode_1;
    }

    public int getPowerstate_1() {
        return powerstate_1;
    }

    public void setPowerstate_1(int powerstate_1) {
        this.powerstate_1 = powerstate_1;
    }

    public int getPowerstate_2() {
        return powerstate_2;
    }

    public void setPowerstate_2(int powerstate_2) {
        this.powerstate_2 = powerstate_2;
    }

    public int getPowerstate_3() {
        return powerstate_3;
    }

    public void setPowerstate_3(int powerstate_3) {
        this.powerstate_3 = powerstate_3;
    }

    public int getPowerstate_4() {
        return powerstate_4;
    }

    public void setPowerstate_4(int powerstate_4) {
        this.powerstate_4 = powerstate_4;
    }
}
