/*
 * Serializable holder of three button names and, for each button, a parallel list of Integer ids;
 * a name and a list with the same number belong to the same button. Names read null until set.
 */
package com.selrovex.gateway.jhgwbean.deviceui;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Panel3MsgBean implements Serializable {

    private String button1_name;
    private String button2_name;
    private String button3_name;
    /**
     * Each list is a separate empty ArrayList per instance, so buttons never share one list, and
     * getters return non-null lists until a setter passes null.
     */
    private List<Integer> button1_scene = new ArrayList<>();
    private List<Integer> button2_scene = new ArrayList<>();
    private List<Integer> button3_scene = new ArrayList<>();

    public String getButton1_name() {
        return button1_name;
    }

    public void setButton1_name(String button1_name) {
        this.button1_name = button1_name;
    }

    public String getButton2_name() {
        return button2_name;
    }

    public void setButton2_name(String button2_name) {
        this.button2_name = button2_name;
    }

    public String getButton3_name() {
        return button3_name;
    }

    public void setButton3_name(String button3_name) {
        this.button3_name = button3_name;
    }

    /**
     * Returns the live list, so adding ids through it changes this bean.
     */
    public List<Integer> getButton1_scene() {
        return button1_scene;
    }

    public void setButton1_scene(List<Integer> button1_scene) {
        this.button1_scene = button1_scene;
    }

    public List<Integer> getButton2_scene() {
        return button2_scene;
    }

    public void setButton2_scene(List<Integer> button2_scene) {
        this.button2_scene = button2_scene;
    }

    public List<Integer> getButton3_scene() {
        return button3_scene;
    }

    public void setButton3_scene(List<Integer> button3_scene) {
        this.button3_scene = button3_scene;
    }
}
