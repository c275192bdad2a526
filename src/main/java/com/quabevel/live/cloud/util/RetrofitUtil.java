/*
 * Lazily builds one process-wide Retrofit instance with Gson conversion, over an OkHttp client
 * with fixed timeouts and the TLS settings from SSLContextUtil. getRetrofit hands out that shared
 * instance.
 */
package com.quabevel.live.cloud.util;

import com.quabevel.live.cloud.config.ServiceApi;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 *  Retrofit 网络框架
 */
public class RetrofitUtil {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile RetrofitUtil retrofitUtil;
    private Retrofit retrofit = null;

    private RetrofitUtil() {
        SSLSocketFactory sslSocketFactory = SSLContextUtil.getDefaultSLLContext().getSocketFactory();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .sslSocketFactory(sslSocketFactory)
                .hostnameVerifier(SSLContextUtil.HOSTNAME_VERIFIER)
                .build();
        // The system property cloud.host, when set, overrides ServiceApi.BASE_HOST. Retrofit
        // throws IllegalArgumentException at build time if the URL path does not end in a slash.
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("cloud.host", ServiceApi.BASE_HOST))  //基础URL 建议以 / 结尾
                .addConverterFactory(GsonConverterFactory.create()) //设置Json数据解析器GsonConverterFactory
                .client(client) //设置OkHttpClient
                .build();
    }
    private static RetrofitUtil getInstance() {
        if (retrofitUtil == null) {
            synchronized (RetrofitUtil.class) {
                if (retrofitUtil == null) {
                    retrofitUtil = new RetrofitUtil();
                }
            }
        }
         return retrofitUtil;
    }
    public static Retrofit getRetrofit() {
        return getInstance().retrofit;
    }
}
