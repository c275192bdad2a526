package com.quabevel.live.cloud.bean;

/**
 * 消息: type "1" is an invitation to accept or refuse, "2" a plain notice.
 */
public class MessBean {

    private String name;

    private String type;

    public MessBean(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
