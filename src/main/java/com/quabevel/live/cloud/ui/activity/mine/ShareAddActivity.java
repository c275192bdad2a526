package com.quabevel.live.cloud.ui.activity.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.quabevel.live.cloud.BaseActivity;
import com.quabevel.live.cloud.R;
import com.quabevel.live.cloud.util.ClickUtils;
import com.quabevel.live.cloud.util.ToastUtil;

/**
 * des: 添加共享
 */
public class ShareAddActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_phone;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        if (id == R.id.but_determine) {
            if (TextUtils.isEmpty(et_phone.getText().toString())) {
                ToastUtil.show("请输入手机号", this);
                return;
            }
            ToastUtil.show("完成", this);
            finish();
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.act_share_add);
        et_phone = findViewById(R.id.et_phone);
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
