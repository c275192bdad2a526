package com.quabevel.live.cloud.ui.activity.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.quabevel.live.cloud.BaseActivity;
import com.quabevel.live.cloud.R;
import com.quabevel.live.cloud.util.ClickUtils;
import com.quabevel.live.cloud.util.ToastUtil;

/**
 * des: 修改密码
 */
public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_old_password, et_new_password;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        if (id == R.id.but_determine) {
            if (TextUtils.isEmpty(et_old_password.getText().toString()) || TextUtils.isEmpty(et_new_password.getText().toString())) {
                ToastUtil.show("请输入密码", this);
                return;
            }
            ToastUtil.show("完成", this);
            finish();
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.act_modify_password);
        et_old_password = findViewById(R.id.et_old_password);
        et_new_password = findViewById(R.id.et_new_password);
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
