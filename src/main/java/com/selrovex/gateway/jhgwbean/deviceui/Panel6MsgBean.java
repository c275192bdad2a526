/*
 * Serializable holder of six button names and six parallel lists of Integer ids, with button N's
 * name pairing with button N's list. Its fields and accessors match the other six-button class in
 * this package one for one, but the two are separate classes, so a change to one layout is not
 * carried over to the other. Each name and list is set on its own, with no check that names and
 * lists stay in step.
 */
package com.selrovex.gateway.jhgwbean.deviceui;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Panel6MsgBean implements Serializable {

    /**
     * Names read null until a setter runs; an empty string has to be set explicitly.
     */
    private String button1_name;
    private String button2_name;
    private String button3_name;
    private String button4_name;
    private String button5_name;
    private String button6_name;
    /**
     * Six distinct empty ArrayLists are created per instance, so getters return non-null lists and
     * buttons never share a list until a setter replaces one.
     */
    private List<Integer> button1_scene = new ArrayList<>();
    private List<Integer> button2_scene = new ArrayList<>();
    private List<Integer> button3_scene = new ArrayList<>();
    private List<Integer> button4_scene = new ArrayList<>();
    private List<Integer> button5_scene = new ArrayList<>();
    private List<Integer> button6_scene = new ArrayList<>();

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

    public String getButton4_name() {
        return button4_name;
    }

    public void setButton4_name(String button4_name) {
        this.button4_name = button4_name;
    }

    public String getButton5_name() {
        return button5_name;
    }

    public void setButton5_name(String button5_name) {
        this.button5_name = button5_name;
    }

    public String getButton6_name() {
        return button6_name;
    }

    public void setButton6_name(String button6_name) {
        this.button6_name = button6_name;
    }

    /**
     * The live list comes back, not a copy, so adding or removing ids here edits the bean.
     */
    public List<Integer> getButton1_scene() {
        return button1_scene;
    }

    /**
     * Keeps the caller's list itself, so later edits by the caller show up in the bean; null is
     * accepted and stored.
     */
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

    public List<Integer> getButton4_scene() {
        return button4_scene;
    }

    public void setButton4_scene(List<Integer> button4_scene) {
        this.button4_scene = button4_scene;
    }

    public List<Integer> getButton5_scene() {
        return button5_scene;
    }

    public void setButton5_scene(List<Integer> button5_scene) {
        this.button5_scene = button5_scene;
    }

    public List<Integer> getButton6_scene() {
        return button6_scene;
    }

    public void setButton6_scene(List<Integer> button6_scene) {
        this.button6_scene = button6_scene;
    }
}
