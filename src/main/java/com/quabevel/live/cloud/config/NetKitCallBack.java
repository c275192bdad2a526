/*
 * Three-way result callback: a thrown error, a coded warning, or a success payload.
 */
package com.quabevel.live.cloud.config;

public interface NetKitCallBack {
    void error(Throwable t);
    void warning(Object t, Integer code, String msg, String method);
    void success(Object t);
}
