/*
 * Common base for the app's screens. onCreate styles the status bar and, when the subclass asks,
 * registers the instance with the default EventBus. It then calls initView before initData, so
 * subclasses create their views before loading data into them. onDestroy unregisters the instance
 * whenever it is registered. The two static helpers can be applied to any activity.
 */
package com.selrovex.gateway;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.readystatesoftware.systembartint.SystemBarTintManager;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends FragmentActivity {
    protected String TAG = "BaseActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarTint(this, getResources().getColor(android.R.color.transparent));
        setStatusBarTextColor(this, STATUSBAR_TEXT_COLOR.BLACK);
        TAG = getClass().getSimpleName();
        // Checking isRegistered first avoids a second register call, which EventBus rejects with
        // an exception.
        if (isRegisterEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
    }

    /**
     * Keeps no state: each screen builds its fragments with their data in initView, while the
     * system could only rebuild them empty.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    protected abstract boolean isRegisterEventBus();

    /**
     * Called first from onCreate and expected to set the content view and look up widgets.
     */
    protected abstract void initView();

    /**
     * Called right after initView, so the views it fills already exist.
     */
    protected abstract void initData();

    public enum STATUSBAR_TEXT_COLOR {WHITE, BLACK}

    /**
     * 设置状态栏文字颜色
     *
     * @param activity 要设置的Activity
     * @param color    颜色枚举
     */
    public static void setStatusBarTextColor(Activity activity, STATUSBAR_TEXT_COLOR color) {
        // Setting the visibility replaces all system UI flags, so BLACK sets only the
        // light-status-bar flag and WHITE clears every flag. Below API 23 nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (color == STATUSBAR_TEXT_COLOR.BLACK) {
                activity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            if (color == STATUSBAR_TEXT_COLOR.WHITE) {
                activity.getWindow().getDecorView().setSystemUiVisibility(0);
            }
        }
    }

    /**
     * 设置顶部状态栏颜色
     */
    public static void setBarTint(Activity activity, int color) {
        // From API 19 up, the status bar is made translucent and SystemBarTintManager paints the
        // given colour behind it.
        if (Build.VERSION.SDK_INT > 18) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemBarTintManager tintManager = new SystemBarTintManager(activity);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setTintColor(color);
        }
    }

    /**
     * The View parameter is ignored; this only runs the normal back handling.
     */
    public void onBackPressed(View v) {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
