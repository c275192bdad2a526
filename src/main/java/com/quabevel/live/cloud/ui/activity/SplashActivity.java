/*
 * Full-screen splash that waits 2 seconds, makes sure the policy is accepted, then asks for
 * version info. Acceptance is stored under "isAgreePolicy" in SPUtil, so the dialog appears only
 * until it is accepted once. A VersionBean handled on the main thread in onGetVersion picks one of
 * three routes: a forced update, an offered update, or a straight move to the gateway list via
 * start. A skipped version is stored under "version" so the same version is not offered again.
 */
package com.quabevel.live.cloud.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.selrovex.gateway.JHGWListActivity;
import com.selrovex.gateway.util.SPUtil;
import com.quabevel.live.cloud.BaseActivity;
import com.quabevel.live.cloud.R;
import com.quabevel.live.cloud.bean.VersionBean;
import com.quabevel.live.cloud.control.ApiClient;
import com.quabevel.live.cloud.ui.dialog.PolicyDialog;
import com.quabevel.live.cloud.util.VersionUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashActivity extends BaseActivity {
    PolicyDialog policyDialog;

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        // requestWindowFeature must come before setContentView; calling it later throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.act_splash);
        new Handler().postDelayed(() -> {
            // Left within the 2 s (back or finish): nothing more is asked or requested.
            if (isFinishing() || isDestroyed()) {
                // Any exit within the 2 s means no policy dialog and no version request.
                return;
            }
            if (!SPUtil.get(this).getBoolean("isAgreePolicy", false)) {
                policyDialog = new PolicyDialog(this);
                policyDialog.setOnClickBottomListener(new PolicyDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        // Saved before check, so the next launch goes straight to check.
                        SPUtil.get(SplashActivity.this).putBoolean("isAgreePolicy", true);
                        policyDialog.dismiss();
                        check();
                    }

                    @Override
                    public void onNegativeClick() {
                        policyDialog.dismiss();
                        // Declining closes the splash without any version check.
                        finish();
                    }
                }).show();
                // Back presses and outside taps cannot dismiss the dialog, so one of its two
                // buttons must be chosen.
                policyDialog.setCancelable(false);
            } else {
                check();
            }
        }, 2000);
    }

    final void check() {
        // Nothing is routed here; routing waits for onGetVersion.
        ApiClient.getInstance(this).getVersion(5);

    }

    @Override
    protected void initData() {

    }

    private void start() {
        Intent intent = new Intent(this, JHGWListActivity.class);
        // NEW_TASK with CLEAR_TASK clears the current task, so the gateway list becomes its root
        // and back cannot return to the splash.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetVersion(VersionBean bean) {
        // The forced minimum is tested before the current version, so a version below the minimum
        // never gets the skippable dialog. Any other code, or null data, still calls start, so a
        // failed check does not block entry.
        if (bean.getCode() == 100 && bean.getData() != null) {
            String localver = VersionUtil.getLocalVersionName(this);
            if (VersionUtil.newer(bean.getData().getMinVersion(), localver)) {
                showDialogMin(bean);
            } else if (VersionUtil.newer(bean.getData().getCurrVersion(), localver)) {
                showDialogUpdate(bean);
            } else {
                start();
            }
        } else start();
    }

    private void showDialogMin(VersionBean bean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertButton);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle("APP版本不再支持使用，请更新");
        builder.setMessage(bean.getData().getRemark());
        // Neither button calls start, so from this dialog the app cannot reach the gateway list.
        builder.setNegativeButton("退出", (dialog, which) -> {
            finish();
        });
        builder.setPositiveButton("更新", (dialog, which) -> {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(bean.getData().getDownloadUrl()));
            startActivity(intent);
        });
        builder.setCancelable(false);
        builder.show();
    }

    private void showDialogUpdate(VersionBean bean) {
        // A stored skipped version equal to currVersion goes straight to start; an empty store or
        // a different current version shows the dialog.
        if (!TextUtils.isEmpty(SPUtil.get(this).getString("version")) && SPUtil.get(this).getString("version").equals(bean.getData().getCurrVersion())) {
            start();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertButton);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setTitle("检测到新版本，请选择更新");
            builder.setMessage(bean.getData().getRemark());
            builder.setNeutralButton("跳过该版本", (dialog, which) -> {
                // Stores this version so the check above passes it next time; a later currVersion
                // brings the dialog back.
                SPUtil.get(SplashActivity.this).putString("version", bean.getData().getCurrVersion());
                start();
            });
            builder.setNegativeButton("不更新", (dialog, which) -> {
                start();
            });
            builder.setPositiveButton("更新", (dialog, which) -> {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(bean.getData().getDownloadUrl()));
                startActivity(intent);
                // After the download link opens, the splash finishes instead of going on to the
                // gateway list.
                finish();
            });
            builder.setCancelable(false);
            builder.show();
        }
    }
}
