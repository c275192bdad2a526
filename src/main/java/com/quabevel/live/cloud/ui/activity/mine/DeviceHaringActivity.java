/*
 * Works as a hub screen with two rows, one opening the add-share screen and the other opening the
 * share-management screen, both through UIHelper. initView registers this activity as the click
 * listener for both rows.
 */
package com.quabevel.live.cloud.ui.activity.mine;

import android.view.View;
import android.widget.LinearLayout;

import com.quabevel.live.cloud.BaseActivity;
import com.quabevel.live.cloud.R;
import com.quabevel.live.cloud.util.ClickUtils;
import com.quabevel.live.cloud.util.UIHelper;

/**
 * des:  共享设备
 */
public class DeviceHaringActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_share;
    private LinearLayout ll_share_man;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A second tap that comes too soon is ignored, so a double tap cannot open the target
        // screen twice.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        // Each row id maps to exactly one navigation call, and other ids fall through with no
        // effect.
        if (id == R.id.ll_share) {
            UIHelper.showShareAddActivity(this);
        } else if (id == R.id.ll_share_man) {
            UIHelper.showDeviceShareManActivity(this);
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.act_device_haring);
        ll_share = findViewById(R.id.ll_share);
        ll_share.setOnClickListener(this);
        ll_share_man = findViewById(R.id.ll_share_man);
        ll_share_man.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

}
