/*
 * Adapts Retrofit's raw-body callback into a typed one. A subclass fixes T by extending
 * APICallback<SomeBean>. onResponse logs the request, reads the body as text, parses it with Gson
 * into T, then calls onSuccessful; any exception on that path goes to onFail. Transport failures
 * reach onFailure, which picks a user-facing message and also calls onFail.
 */
package com.quabevel.live.cloud.control;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.quabevel.live.cloud.adapter.GSONTypeAdapter;
import com.quabevel.live.cloud.util.LogUtils;

import java.lang.reflect.ParameterizedType;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import okio.Buffer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class APICallback<T> implements Callback<ResponseBody> {

    private String TAG = "APITrackerCallback";

    /**
     * API请求成功
     *
     * @param call
     * @param data
     */
    public abstract void onSuccessful(final Call<ResponseBody> call, T data);

    /**
     * API请求失败
     *
     * @param call
     * @param msg
     */
    public abstract void onFail(final Call<ResponseBody> call, Throwable t, String msg);

    /**
     * API请求警告
     *
     * @param msg
     * @param code
     * @param method
     */
    public abstract void onWarning(final Object msg, final Integer code, final String method, final String url);

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        response.headers().names();
        try {
            LogUtils.i(TAG, getTClass() + ": Requst  -> " + printParams(call.request().body()));
            LogUtils.i(TAG, getTClass() + ": url -> " + call.request().url());
            // string() consumes the body, so it can be read once; the text is kept for both
            // logging and parsing.
            String bodyStr = response.body().string();

            LogUtils.i(TAG, getTClass() + ": response  -> " + bodyStr);
            LogUtils.i(TAG, "----------------------------------------------------------------------------------------------------------------------------");

            // Map<String, Object> values are read through GSONTypeAdapter rather than Gson's
            // default map handling.
            Gson gson = new GsonBuilder().registerTypeAdapter(new TypeToken<Map<String, Object>>() {
            }.getType(), new GSONTypeAdapter()).create();

            T data = gson.fromJson(bodyStr, getTClass());

            this.onSuccessful(call, data);


        } catch (Exception e) {
            // Parse errors land here rather than in onFailure, so the throwable is null and only
            // the exception message reaches onFail.
            onFail(call, null, e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {

        String msg = "";
        // Unreachable-network errors share one message; any other throwable leaves msg empty, so
        // onFail then gets an empty string.
        if (t instanceof TimeoutException || t instanceof SocketTimeoutException || t instanceof ConnectException
                || t instanceof UnknownHostException) {
            msg = "连接超时，请检查网络连接";
        } else if (t instanceof JsonSyntaxException) {
            msg = "返回Json格式出错";
        }

        LogUtils.i(TAG, " " + t.getMessage() + "::");

        onFail(call, t, msg);
    }

    /**
     * T is read from the direct superclass's type argument, so this works only when the concrete
     * class extends APICallback<Bean> directly with a class argument, as ApiClient's anonymous
     * classes do; otherwise the casts throw.
     */
    public Class<T> getTClass() {
        return (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    /**
     * A null body, as on GET requests, logs as "GET"; otherwise the body is decoded with its
     * content type's charset, defaulting to UTF-8, and a write failure logs as an empty string.
     */
    private String printParams(RequestBody body) {
        if (body == null) {
            return "GET";
        }

        Buffer buffer = new Buffer();
        try {
            body.writeTo(buffer);
            Charset charset = Charset.forName("UTF-8");
            MediaType contentType = body.contentType();
            if (contentType != null) {
                charset = contentType.charset(Util.UTF_8);
            }
            return buffer.readString(charset);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
