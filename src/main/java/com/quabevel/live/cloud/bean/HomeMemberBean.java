package com.quabevel.live.cloud.bean;

import java.util.Map;

/**
 * Reply of the phone check: code 100 with the member's record in data when the phone is registered.
 */
public class HomeMemberBean {

    private int code;

    private Map<String, Object> data;

    public int getCode() {
        return code;
    }

    public Map<String, Object> getData() {
        return data;
    }
}
