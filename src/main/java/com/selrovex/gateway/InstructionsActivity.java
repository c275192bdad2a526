/*
 * Static screen that only shows the instruction layout, with no data and no event subscription.
 */
package com.selrovex.gateway;

public class InstructionsActivity extends BaseActivity {
    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.act_instruction);
    }

    @Override
    protected void initData() {

    }
}
