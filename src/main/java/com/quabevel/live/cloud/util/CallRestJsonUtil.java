/*
 * Runs a Retrofit call asynchronously and maps each outcome to one NetKitCallBack call: a parsed
 * body goes to success, an HTTP error or a recognised network or JSON failure goes to warning with
 * a message, and any other throwable goes to error.
 */
package com.quabevel.live.cloud.util;

import com.google.gson.JsonSyntaxException;
import com.quabevel.live.cloud.config.NetKitCallBack;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * retrofit请求转json对象，已整理好各种错误情况。1、（code）404：目标文件不存在，2、（code）500：服务器出错，请联系管理员，
 * 3、（code）502：服务无法连接，请联系管理员，4、（code）503：服务器由于维护或者负载过重未能应答，5、超时,6、Json格式出错
 */
public class CallRestJsonUtil {
    /**
     * Returns right after enqueueing, so the result is always null and data arrives only through
     * callBack. A Call that has already run makes enqueue throw, so pass a fresh or cloned one.
     */
    public static <T> T actionWithoutRestJson(Call<T> call, final NetKitCallBack callBack){
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                T newClass = response.body();
                // Retrofit leaves the body null for non-2xx codes and also for empty 2xx replies.
                // For example, a 204 lands in default as 未知错误 with code 204.
                if (newClass == null) {
                    int httpCode = response.code();
                    switch (httpCode) {
                        case 404:
                            callBack.warning(null, httpCode, "目标文件不存在", null);
                            return;
                        case 500:
                            callBack.warning(null, httpCode, "服务器出错，请联系管理员", null);
                            return;
                        case 502:
                            callBack.warning(null, httpCode, "服务无法连接，请联系管理员", null);
                            return;
                        case 503:
                            callBack.warning(null, httpCode, "服务器由于维护或者负载过重未能应答", null);
                            return;
                        default:
                            callBack.warning(null, httpCode, "未知错误", null);
                            return;
                    }
                } else {
                    callBack.success(newClass);
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                String msg = "";
                // Timeouts, refused connections and DNS failures share one message, and warning
                // gets code 0 because no HTTP status exists here.
                if (t instanceof TimeoutException || t instanceof SocketTimeoutException || t instanceof ConnectException || t instanceof UnknownHostException) {
                    msg = "连接超时，请检查网络连接";
                } else if (t instanceof JsonSyntaxException) {
                    msg = "返回Json格式出错";
                }
                if (msg.equals("")) {
                    callBack.error(t);
                } else {
                    callBack.warning(null, 0, msg, null);
                }
            }
        });
        return null;
    }
}
