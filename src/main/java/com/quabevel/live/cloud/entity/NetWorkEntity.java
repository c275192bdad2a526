/*
 * Event carrying a connectivity flag, posted by NetWorkStateReceiver and read by screens to show
 * or hide a network warning; mag stays null unless set.
 */
package com.quabevel.live.cloud.entity;

/**
 * @Description: EventBus传值
 */
public class NetWorkEntity {

    private boolean state;
    private String mag;

    public NetWorkEntity(boolean state) {
        this.state = state;
    }

    public String getMag() {
        return mag;
    }

    public void setMag(String mag) {
        this.mag = mag;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

}
