/*
 * Shows the add-share layout; only its confirm button is wired, and a tap on it toasts "完成" and
 * finishes the activity without reading any field.
 */
package com.quabevel.live.cloud.ui.activity.mine;

import android.view.View;

import com.quabevel.live.cloud.BaseActivity;
import com.quabevel.live.cloud.R;
import com.quabevel.live.cloud.util.ClickUtils;
import com.quabevel.live.cloud.util.ToastUtil;

/**
 * des: 添加共享
 */
public class ShareAddActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The fast-click check runs before the id test, so a quick second tap is dropped whatever
        // view it lands on.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        if (id == R.id.but_determine) {
            ToastUtil.show("完成", this);
            finish();
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.act_share_add);
        findViewById(R.id.but_determine).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

}
