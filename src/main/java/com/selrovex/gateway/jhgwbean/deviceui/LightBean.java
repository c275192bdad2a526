/*
 * Serializable holder of four int values, powerstate, brightness, colorTemperatureInKelvin and
 * delayTime, each stored as given with no range check. As primitive ints, all four read 0 on a new
 * bean, so an unset value cannot be told apart from a zero one.
 */
package com.selrovex.gateway.jhgwbean.deviceui;

import java.io.Serializable;

public class LightBean implements Serializable {

    private int powerstate;
    private int brightness;
    private int colorTemperatureInKelvin;

    private int delayTime;

    public int getPowerstate() {
        return powerstate;
    }

    public void setPowerstate(int powerstate) {
        this.powerstate = powerstate;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getColorTemperatureInKelvin() {
        return colorTemperatureInKelvin;
    }

    public void setColorTemperatureInKelvin(int colorTemperatureInKelvin) {
        this.colorTemperatureInKelvin = colorTemperatureInKelvin;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }
}
