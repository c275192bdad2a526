/*
 * Base for the app's screens. onCreate styles the status bar, sets TAG and mContext, and registers
 * with the default EventBus when the subclass asks to. It then runs the subclass's initView and
 * initData, and registers a connectivity receiver. onDestroy removes both registrations. The two
 * static bar helpers work on any Activity passed in.
 */
package com.quabevel.live.cloud;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.quabevel.live.cloud.receiver.NetWorkStateReceiver;
import com.quabevel.live.cloud.util.LogUtils;
import com.quabevel.live.cloud.util.NetUtils;
import com.quabevel.live.cloud.util.UIHelper;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends FragmentActivity {
    protected String TAG = "BaseActivity";

    protected Context mContext;

    private NetWorkStateReceiver netWorkStateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * 状态栏标题颜色 默认黑色
         */
        setStatusBarTextColor(this, STATUS_BAR_TEXT_COLOR.BLACK);

        /**
         * 系统全屏 状态栏透明处理
         */
        setBarTint(this, getResources().getColor(android.R.color.transparent));

        TAG = getClass().getSimpleName();//获取当前类的名字
        mContext = this;
        // isRegistered guards the call because EventBus rejects registering the same subscriber
        // twice. Registration happens before initView and initData run.
        if (isRegisterEventBus() && !EventBus.getDefault().isRegistered(this)) {
            //注册事件
            EventBus.getDefault().register(this);
        }

        initView(); //初始化控件
        initData(); //初始化数据

        //注册网络监听广播
        if (netWorkStateReceiver == null) {
            netWorkStateReceiver = new NetWorkStateReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            //注册广播
            registerReceiver(netWorkStateReceiver, filter);
            System.out.println("注册");
            hasNetWork(NetUtils.isConnected(mContext));
        }
    }

    /**
     * Keeps no state: each screen builds its fragments in initView, while the system could only
     * rebuild them apart from the fields that hold them.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * 状态栏标题颜色
     */
    public static void setStatusBarTextColor(Activity activity, STATUS_BAR_TEXT_COLOR statusBarTextColor) {
        // Only on API 23 and above. setSystemUiVisibility replaces the whole flag set, so BLACK
        // leaves LIGHT_STATUS_BAR as the only flag. WHITE passes View.VISIBLE, which is 0, and so
        // clears every flag. Below API 23 nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (statusBarTextColor == STATUS_BAR_TEXT_COLOR.BLACK) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            if (statusBarTextColor == STATUS_BAR_TEXT_COLOR.WHITE) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 系统全屏 状态栏透明处理
     */
    public static void setBarTint(Activity activity, int color) {
        // Runs on API 19 and above. The status bar is made translucent so content draws beneath
        // it, then SystemBarTintManager paints the given color behind it. onCreate passes
        // transparent.
        if (android.os.Build.VERSION.SDK_INT > 18) {
            Window window = activity.getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemBarTintManager tintManager = new SystemBarTintManager(activity);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setTintColor(color);
        }
    }

    /**
     * Public, void and taking a View, so a layout can name it as an android:onClick handler; it
     * performs the normal back action.
     */
    public void onBackPressed(View view) {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Activity销毁时调用
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销广播
        unregisterReceiver(netWorkStateReceiver);
        System.out.println("注销");
        if (EventBus.getDefault().isRegistered(this)) {
            //注销事件
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 是否需要注册事件
     */
    protected abstract boolean isRegisterEventBus();

    /**
     * Called from onCreate after EventBus registration and before initData, so views built here
     * are ready when initData runs.
     */
    protected abstract void initView();

    protected abstract void initData();

    /**
     * 是否有网络
     */
    private void hasNetWork(boolean hasNet) {
        if (!hasNet) {//没网
            LogUtils.e("日志", "无网络");
        }
    }


    /**
     * 状态栏标题颜色
     */
    public enum STATUS_BAR_TEXT_COLOR {
        /**状态栏标题颜色-白色*/
        WHITE,

        /**状态栏标题颜色-黑色*/
        BLACK
    }

    /**
     * 提示
     */
    public void showTips(View v) {
        // Another android:onClick-style handler; it opens the tips screen with mContext.
        UIHelper.showTipsActivity(mContext);
    }

}
