/*
 * Static screen that only sets the act_tips layout; it binds no views, loads no data, and its
 * event-bus hook returns false.
 */
package com.quabevel.live.cloud.ui.activity;

import com.quabevel.live.cloud.BaseActivity;
import com.quabevel.live.cloud.R;

public class TipsActivity extends BaseActivity {
    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.act_tips);
    }

    @Override
    protected void initData() {

    }
}
