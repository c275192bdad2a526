/*
 * Stores the application context in a static field when onCreate runs. A static initializer
 * installs the default header and footer factories for every SmartRefreshLayout.
 */
package com.quabevel.live.cloud;

import android.app.Application;
import android.content.Context;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class JuHaiCloudApp extends Application {

    public static Context App;

    private static final String TAG = "JuHaiCloudApp";

    @Override
    public void onCreate() {
        super.onCreate();
        App = getApplicationContext();
    }

    /**
     * Returns null until onCreate has run.
     */
    public static Context getContext() {
        return App;
    }

    static {
        // Runs when the class loads. Headers get transparent and color_666 as their primary
        // colors, with the last-update time turned off.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            layout.setPrimaryColorsId(R.color.transparent,R.color.color_666);
            ClassicsHeader header = new ClassicsHeader(context);
            header.setEnableLastTime(false);
            return header;
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context).setDrawableSize(20));
    }
}
