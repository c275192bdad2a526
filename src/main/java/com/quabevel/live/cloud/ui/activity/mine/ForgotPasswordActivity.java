/*
 * Handles the verification-code step of password recovery. Typing in the code field changes the
 * confirm button's label and background. Tapping get-code updates the hint and button texts, and
 * confirming shows a toast and opens the reset-password screen. dispatchTouchEvent hides the
 * keyboard and drops focus from the code field when a touch starts where KeyBoardUtil says input
 * should be hidden.
 */
package com.quabevel.live.cloud.ui.activity.mine;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quabevel.live.cloud.BaseActivity;
import com.quabevel.live.cloud.R;
import com.quabevel.live.cloud.util.ClickUtils;
import com.quabevel.live.cloud.util.KeyBoardUtil;
import com.quabevel.live.cloud.util.ToastUtil;
import com.quabevel.live.cloud.util.UIHelper;

/**
 * des: 忘记密码
 */
public class ForgotPasswordActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_get_code, tv_code_text;
    private EditText et_code;
    private Button but_determine;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Fast repeat taps are ignored, so confirm cannot open the reset screen twice.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        if (id == R.id.but_determine) {
            ToastUtil.show("完成", this);
            UIHelper.showResetPasswordActivity(this);
        } else if (id == R.id.tv_get_code) {
            // 获取验证码
            tv_code_text.setText("已发送到。。。。。");
            // After the first request the same view offers to fetch a code again.
            tv_get_code.setText("重新获取");
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.act_forgot_password);
        et_code = findViewById(R.id.et_code);
        but_determine = findViewById(R.id.but_determine);
        tv_code_text = findViewById(R.id.tv_code_text);
        tv_get_code = findViewById(R.id.tv_get_code);
        but_determine.setOnClickListener(this);
        tv_get_code.setOnClickListener(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Keyboard handling is checked only at the start of a touch, so one gesture is checked
        // once.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (KeyBoardUtil.isShouldHideInput(view, ev, et_code)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // The keyboard is closed only when the input method service is available, and the
                // actual closing is done by KeyBoardUtil.
                if (imm != null) {
                    KeyBoardUtil.closeKeyboard(view);
                    if (et_code != null) {
                        // Clearing focus removes the cursor from the code field after the keyboard
                        // closes.
                        et_code.clearFocus();
                    }
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Events other than ACTION_DOWN go straight to the window, and fall back to onTouchEvent
        // when nothing in the window consumes them.
        return getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
    }

    @Override
    protected void initData() {
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String code = s.toString();
                // An empty field shows "下一步" on the dark box. Any input, for example "1", switches
                // to "确定" on the orange box.
                but_determine.setText(TextUtils.isEmpty(code) ? "下一步" : "确定");
                but_determine.setBackgroundResource(TextUtils.isEmpty(code) ? R.drawable.box_434252_8dp : R.drawable.box_fe7520_8dp);
            }
        });
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

}
