/*
 * Gateway binding screen: tapping the gateway row opens the search dialog, and a main-thread
 * NetWorkEntity subscription shows or hides the warning banner.
 */
package com.quabevel.live.cloud.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.quabevel.live.cloud.BaseActivity;
import com.quabevel.live.cloud.R;
import com.quabevel.live.cloud.entity.NetWorkEntity;
import com.quabevel.live.cloud.ui.dialog.SearchGateDialog;
import com.quabevel.live.cloud.util.ClickUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindGateActivity extends BaseActivity implements View.OnClickListener {

    private SearchGateDialog searchGateDialog;
    private LinearLayout ll_warm;

    @Override
    protected void initView() {
        setContentView(R.layout.act_bind_gate);
        LinearLayout ll_gateway = findViewById(R.id.ll_gateway);
        LinearLayout ll_virtual = findViewById(R.id.ll_virtual);
        ll_gateway.setOnClickListener(this);
        ll_virtual.setOnClickListener(this);
        // The dialog is built once and reused; each tap sets its listener again before showing it.
        searchGateDialog = new SearchGateDialog(this);
        ll_warm = findViewById(R.id.ll_warm);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Taps that ClickUtils flags as a fast double click are dropped, so one quick double tap
        // does not run the branch twice.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        if (id == R.id.ll_gateway) {
            searchGateDialog.setOnClickBottomListener(new SearchGateDialog.OnClickBottomListener() {
                @Override
                public void onCancelClick() {
                }
            }).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(NetWorkEntity event) {
        // Connected hides the banner with INVISIBLE, which keeps its layout space; disconnected
        // shows it.
        ll_warm.setVisibility(event.isState() ? View.INVISIBLE : View.VISIBLE);
    }
}
