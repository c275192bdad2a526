package com.selrovex.gateway.jhgwbean.send;

/**
 * A request: message type and timestamp go into the packet headers, and only the buffer is sent
 * as the JSON payload.
 */
public abstract class BaseData<T> {
    private Integer message_type;
    private Long timestamp;
    protected T buffer;

    public BaseData(Integer message_type, Long timestamp) {
        this.message_type = message_type;
        this.timestamp = timestamp;
    }

    public Integer getMessage_type() {
        return message_type;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public abstract T getBuffer();
}
