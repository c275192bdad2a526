/*
 * Centralises screen navigation: each static method builds an explicit Intent for one activity and
 * starts it from the given context. Most methods add no flags or extras, so the new screen stacks
 * on the caller's task under its manifest launch mode. Three methods pass a String under the extra
 * key type. Two methods set flags: one restarts the task at the select-login screen, and one
 * returns to an existing MainActivity.
 */
package com.quabevel.live.cloud.util;

import android.content.Context;
import android.content.Intent;

import com.quabevel.live.cloud.ui.activity.BindGateActivity;
import com.quabevel.live.cloud.ui.activity.LoginActivity;
import com.quabevel.live.cloud.ui.activity.LoginCodeActivity;
import com.quabevel.live.cloud.ui.activity.MainActivity;
import com.quabevel.live.cloud.ui.activity.RegisterActivity;
import com.quabevel.live.cloud.ui.activity.RoomManageActivity;
import com.quabevel.live.cloud.ui.activity.SelectLoginActivity;
import com.quabevel.live.cloud.ui.activity.TipsActivity;
import com.quabevel.live.cloud.ui.activity.device.CurtainControlActivity;
import com.quabevel.live.cloud.ui.activity.device.CurtainListActivity;
import com.quabevel.live.cloud.ui.activity.device.LightAddActivity;
import com.quabevel.live.cloud.ui.activity.device.LightControlActivity;
import com.quabevel.live.cloud.ui.activity.device.LightGroupActivity;
import com.quabevel.live.cloud.ui.activity.device.LightListActivity;
import com.quabevel.live.cloud.ui.activity.device.MineDeviceActivity;
import com.quabevel.live.cloud.ui.activity.device.PanelControlActivity;
import com.quabevel.live.cloud.ui.activity.device.PanelListActivity;
import com.quabevel.live.cloud.ui.activity.mine.AccountInfoActivity;
import com.quabevel.live.cloud.ui.activity.mine.DeviceHaringActivity;
import com.quabevel.live.cloud.ui.activity.mine.DeviceShareManActivity;
import com.quabevel.live.cloud.ui.activity.mine.ForgotPasswordActivity;
import com.quabevel.live.cloud.ui.activity.mine.MessageCenterActivity;
import com.quabevel.live.cloud.ui.activity.mine.ModifyPasswordActivity;
import com.quabevel.live.cloud.ui.activity.mine.ResetPasswordActivity;
import com.quabevel.live.cloud.ui.activity.mine.ShareAddActivity;
import com.quabevel.live.cloud.ui.activity.scene.DelayExecutionActivity;
import com.quabevel.live.cloud.ui.activity.scene.DeviceFunctionActivity;
import com.quabevel.live.cloud.ui.activity.scene.DeviceProgressBarActivity;
import com.quabevel.live.cloud.ui.activity.scene.DeviceSwitchActivity;
import com.quabevel.live.cloud.ui.activity.scene.SceneListActivity;
import com.quabevel.live.cloud.ui.activity.scene.SceneMoreActivity;

/**
 * 全局界面跳转帮助类
 */
public class UIHelper {
    static String TAG = UIHelper.class.getSimpleName();

    public static void showSelectLogin(Context context){
        // Explicit class intents need no intent filter, but each target must be declared in the
        // manifest or startActivity throws ActivityNotFoundException.
        Intent intent = new Intent(context, SelectLoginActivity.class);
        // NEW_TASK with CLEAR_TASK finishes every activity in the target task and makes this
        // screen its root. NEW_TASK also lets this method run from a non-Activity context such as
        // an Application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static void showLoginActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // This intent has no NEW_TASK flag, so context should be an Activity, because Android
        // requires that flag when starting from a non-Activity context.
        context.startActivity(intent);
    }

    public static void showLoginCodeActivity(Context context) {
        Intent intent = new Intent(context, LoginCodeActivity.class);
        context.startActivity(intent);
    }

    public static void showRegisterActivity(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        // The caller stays on the back stack beneath the new screen, since nothing here finishes
        // it.
        context.startActivity(intent);
    }

    public static void showMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // setFlags replaces any existing flags, so it has to come before addFlags. With CLEAR_TOP
        // alone, a standard-mode MainActivity would be destroyed and recreated. Adding SINGLE_TOP
        // keeps the existing instance and delivers this intent to its onNewIntent after finishing
        // everything above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//清除其上的界面，并复用栈顶实例
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public static void showBindGateActivity(Context context) {
        Intent intent = new Intent(context, BindGateActivity.class);
        context.startActivity(intent);
    }

    public static void showTipsActivity(Context context) {
        Intent intent = new Intent(context, TipsActivity.class);
        context.startActivity(intent);
    }

    public static void showRoomManageActivity(Context context) {
        Intent intent = new Intent(context, RoomManageActivity.class);
        context.startActivity(intent);
    }

    public static void showLightListActivity(Context context) {
        Intent intent = new Intent(context, LightListActivity.class);
        // This is a plain push: each call adds another instance unless the manifest launch mode
        // says otherwise, so repeated taps can stack duplicates. ClickUtils.isFastDoubleClick is
        // available to guard callers.
        context.startActivity(intent);
    }

    public static void showLightControlActivity(Context context) {
        Intent intent = new Intent(context, LightControlActivity.class);
        // Carries no extras, so whatever the opened screen needs has to come from somewhere other
        // than this intent.
        context.startActivity(intent);
    }
    public static void showCurtainListActivity(Context context) {
        Intent intent = new Intent(context, CurtainListActivity.class);
        context.startActivity(intent);
    }
    public static void showCurtainControlActivity(Context context) {
        Intent intent = new Intent(context, CurtainControlActivity.class);
        context.startActivity(intent);
    }
    public static void showPanelListActivity(Context context) {
        Intent intent = new Intent(context, PanelListActivity.class);
        context.startActivity(intent);
    }
    public static void showPanelControlActivity(Context context) {
        Intent intent = new Intent(context, PanelControlActivity.class);
        context.startActivity(intent);
    }
    public static void showLightAddActivity(Context context) {
        Intent intent = new Intent(context, LightAddActivity.class);
        context.startActivity(intent);
    }

    public static void showLightGroupActivity(Context context) {
        Intent intent = new Intent(context, LightGroupActivity.class);
        context.startActivity(intent);
    }
    public static void showSceneListActivity(Context context,String type) {
        Intent intent = new Intent(context, SceneListActivity.class);
        // type is stored as a String extra under the key type, and a null value is stored too and
        // reads back as null from getStringExtra.
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    public static void showSceneMoreActivity(Context context) {
        Intent intent = new Intent(context, SceneMoreActivity.class);
        context.startActivity(intent);
    }

    public static void showDelayExecutionActivity(Context context) {
        Intent intent = new Intent(context, DelayExecutionActivity.class);
        context.startActivity(intent);
    }

    public static void showMineDeviceActivity(Context context) {
        // Like the other plain methods, this keeps the default launch behaviour and never reuses
        // an existing instance through intent flags the way showMainActivity does.
        Intent intent = new Intent(context, MineDeviceActivity.class);
        context.startActivity(intent);
    }
    public static void showDeviceFunctionActivity(Context context, String type) {
        Intent intent = new Intent(context, DeviceFunctionActivity.class);
        // Uses the same type extra convention as showSceneListActivity, passing the value through
        // unchecked, and showDeviceSwitchActivity does the same.
        intent.putExtra("type",type);
        context.startActivity(intent);
    }
    public static void showDeviceSwitchActivity(Context context, String type) {
        Intent intent = new Intent(context, DeviceSwitchActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    public static void showDeviceProgressBarActivity(Context context) {
        Intent intent = new Intent(context, DeviceProgressBarActivity.class);
        context.startActivity(intent);
    }
    public static void showAccountInfoActivity(Context context) {
        Intent intent = new Intent(context, AccountInfoActivity.class);
        context.startActivity(intent);
    }
    public static void showDeviceHaringActivity(Context context) {
        Intent intent = new Intent(context, DeviceHaringActivity.class);
        context.startActivity(intent);
    }
    public static void showShareAddActivity(Context context) {
        Intent intent = new Intent(context, ShareAddActivity.class);
        context.startActivity(intent);
    }
    public static void showDeviceShareManActivity(Context context) {
        Intent intent = new Intent(context, DeviceShareManActivity.class);
        context.startActivity(intent);
    }
    public static void showModifyPasswordActivity(Context context) {
        Intent intent = new Intent(context, ModifyPasswordActivity.class);
        context.startActivity(intent);
    }

    public static void showForgotPasswordActivity(Context context) {
        Intent intent = new Intent(context, ForgotPasswordActivity.class);
        context.startActivity(intent);
    }
    public static void showResetPasswordActivity(Context context) {
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        context.startActivity(intent);
    }
    public static void showMessageCenterActivity(Context context) {
        Intent intent = new Intent(context, MessageCenterActivity.class);
        // startActivity only requests the start and returns at once. The activity is created later
        // on the main thread, so code after the call still runs first.
        context.startActivity(intent);
    }

}
