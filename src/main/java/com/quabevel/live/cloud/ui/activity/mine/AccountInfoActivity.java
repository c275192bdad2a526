/*
 * Inflates the account screen layout and looks up its title view. initData loads nothing, so the
 * screen shows only what the layout defines.
 */
package com.quabevel.live.cloud.ui.activity.mine;

import android.view.View;
import android.widget.TextView;

import com.quabevel.live.cloud.BaseActivity;
import com.quabevel.live.cloud.R;

/**
 * des: 账号安全
 */
public class AccountInfoActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_title;

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.act_account_onfo);
        // tv_title is only looked up here and is not changed anywhere in this class.
        tv_title = findViewById(R.id.tv_title);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

}
