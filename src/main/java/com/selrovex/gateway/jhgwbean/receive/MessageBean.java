package com.selrovex.gateway.jhgwbean.receive;

/**
 * One complete reply: its message type, the request timestamp it answers and the payload.
 */
public class MessageBean<T> {
    private Integer msg_type;
    private Long timestamp;
    private T data;

    public MessageBean(Integer msg_type, Long timestamp, T data) {
        this.msg_type = msg_type;
        this.timestamp = timestamp;
        this.data = data;
    }

    public Integer getMsg_type() {
        return msg_type;
    }

    public Long getTimestamp() {
        return timestamp;
    }
}
