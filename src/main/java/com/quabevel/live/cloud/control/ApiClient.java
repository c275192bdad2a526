/*
 * Sends the app's API requests and turns their results into EventBus events. Each method builds
 * the ServiceApi proxy from RetrofitUtil and enqueues the call. When the response parses, the bean
 * is posted to the default bus, where subscribers such as LoginActivity receive it. Failures and
 * warnings are only logged, so subscribers get no event when a request fails.
 */
package com.quabevel.live.cloud.control;

import android.content.Context;

import com.quabevel.live.cloud.bean.HomeMemberBean;
import com.quabevel.live.cloud.bean.VersionBean;
import com.quabevel.live.cloud.config.ServiceApi;
import com.quabevel.live.cloud.util.LogUtils;
import com.quabevel.live.cloud.util.RetrofitUtil;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class ApiClient {

    private static Context context = null;

    private static ApiClient apiClient;

    /**
     * Lazily creates the single instance; each call replaces the stored context with the one
     * passed, even when the instance already exists.
     */
    public static ApiClient getInstance(Context cont) {
        context = cont;
        if(apiClient == null) {
            apiClient = new ApiClient();
        }
        return apiClient;
    }

    /**
     * 登录验证
     */
    public void checkUser(String phone) {
        // The anonymous APICallback<HomeMemberBean> fixes the parse target; the bean is posted
        // from the callback, and each subscriber picks its own thread mode.
        RetrofitUtil.getRetrofit().create(ServiceApi.class).checkUser(phone).enqueue(new APICallback<HomeMemberBean>() {
            @Override
            public void onSuccessful(Call<ResponseBody> call, final HomeMemberBean data) {
                LogUtils.d("API"," onSuccessful: "+ data);
                EventBus.getDefault().post(data);
            }

            @Override
            public void onFail(final Call<ResponseBody> call, final Throwable t, final String msg) {
                LogUtils.d("API","onFail: " + msg);
            }

            @Override
            public void onWarning(Object msg, Integer code, String method, String url) {
                LogUtils.d("API"," onWarning: " + method);
            }

        });
    }

    /**
     * 检查是否有新版本
     */
    public void getVersion(int type) {
        // Same flow as checkUser but posts a VersionBean; subscribers tell the two results apart
        // only by event type.
        RetrofitUtil.getRetrofit().create(ServiceApi.class).getVersion(type).enqueue(new APICallback<VersionBean>() {

            @Override
            public void onSuccessful(Call<ResponseBody> call, final VersionBean data) {
                EventBus.getDefault().post(data);
            }

            @Override
            public void onFail(final Call<ResponseBody> call, final Throwable t, final String msg) {
                LogUtils.d("API","onFail: " + msg);
            }

            @Override
            public void onWarning(Object msg, Integer code, String method, String url) {
                LogUtils.d("API"," onWarning: " + method);
            }

        });
    }
}
