package com.selrovex.gateway.jhgwbean;

/**
 * One gateway found by the UDP search or stored in the local table. Field names are the JSON keys
 * of the search datagram and the column names of the table.
 */
public class GatewayBean {
    private String DeviceName;
    private String remark;
    private String IPAddress;
    private int sort;

    public GatewayBean(String DeviceName, String remark, String IPAddress, int sort) {
        this.DeviceName = DeviceName;
        this.remark = remark;
        this.IPAddress = IPAddress;
        this.sort = sort;
    }

    public String getDeviceName() {
        return DeviceName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIPAddress() {
        return IPAddress;
    }

    public int getSort() {
        return sort;
    }
}
