/*
 * Retrofit endpoint declarations; each returns an unparsed ResponseBody call, which APICallback
 * parses into a typed bean.
 */
package com.quabevel.live.cloud.config;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ServiceApi {

    /**
     * Paths below begin with a slash, so Retrofit resolves them against the host root.
     */
    String BASE_HOST = "https://service.example:8081" ;


    /**
     * 检查用户是否注册
     */
    @GET("/app/user/check/phone")
    Call<ResponseBody> checkUser(@Query("phone") String phone);



    /**
     * 检查app版本
     */
    @GET("/sys/get/version/info/{type}")
    Call<ResponseBody> getVersion(@Path("type") Integer type);

}
