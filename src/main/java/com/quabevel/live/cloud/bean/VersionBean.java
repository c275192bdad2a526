/*
 * Plain holder filled by JSON parsing: an int status code and a nested DataBean whose four fields
 * are all strings, exposed through getters only.
 */
package com.quabevel.live.cloud.bean;

/**
 * Reply of the version check: code 100 with the version info in data.
 */
public class VersionBean {

    private int code;

    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Versions are kept as strings rather than numbers; VersionUtil.newer takes such strings and
     * compares them by dot-separated numeric segments.
     */
    public static class DataBean {

        private String minVersion;

        private String currVersion;

        private String remark;

        private String downloadUrl;

        public String getMinVersion() {
            return minVersion;
        }

        public String getCurrVersion() {
            return currVersion;
        }

        public String getRemark() {
            return remark;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }
    }
}
