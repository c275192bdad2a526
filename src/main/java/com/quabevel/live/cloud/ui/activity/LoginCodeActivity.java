/*
 * Verification-code login screen. Like the password screen, each field's clear icon shows only
 * while the field has text, and a touch down outside a focused field closes the keyboard. It adds
 * a 60-second countdown on the get-code label. The timer is kept in a field so onDestroy can
 * cancel it; the other links open password login or registration and finish this screen. It does
 * not register on EventBus.
 */
package com.quabevel.live.cloud.ui.activity;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabevel.live.cloud.BaseActivity;
import com.quabevel.live.cloud.R;
import com.quabevel.live.cloud.util.ClickUtils;
import com.quabevel.live.cloud.util.KeyBoardUtil;
import com.quabevel.live.cloud.util.UIHelper;

public class LoginCodeActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_get_code;
    private EditText et_phone;
    private EditText et_code;
    private ImageView iv_phone;
    private ImageView iv_code;
    /**
     * Holds the running countdown for cancellation; null until the first get-code tap, and each
     * startCountDown call assigns a new timer.
     */
    private CountDownTimer timer;

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.act_login_code);
        tv_get_code = findViewById(R.id.tv_get_code);
        tv_get_code.setOnClickListener(this);
        TextView tv_pass_login = findViewById(R.id.tv_pass_login);
        tv_pass_login.setOnClickListener(this);
        TextView tv_register = findViewById(R.id.tv_register);
        tv_register.setOnClickListener(this);
        et_phone = findViewById(R.id.et_phone);
        et_code = findViewById(R.id.et_code);
        iv_phone = findViewById(R.id.iv_phone);
        iv_code = findViewById(R.id.iv_code);
    }

    @Override
    protected void initData() {

        // Clear icon follows the field's emptiness; setText("") from onClearPhone fires this too
        // and hides the icon.
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    iv_phone.setVisibility(View.INVISIBLE);
                } else {
                    iv_phone.setVisibility(View.VISIBLE);
                }
            }
        });

        // Same rule for the code field and its icon.
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    iv_code.setVisibility(View.INVISIBLE);
                } else {
                    iv_code.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Public View-argument handlers so layout onClick attributes can reach them.
     */
    public void onClearPhone(View view) {
        et_phone.setText("");
    }

    public void onClearCode(View view) {
        et_code.setText("");
    }

    /**
     * 60倒计时
     */
    private void startCountDown() {
        // Greys the label when the countdown starts; onFinish sets it back to white, so the colour
        // changes bracket the countdown.
        tv_get_code.setTextColor(getResources().getColor(R.color.color_999));
        // 60000 ms in total with 1000 ms ticks; the label shows whole seconds by integer division,
        // e.g. 5400 ms left gives 5400 / 1000 = 5.
        timer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                tv_get_code.setText(millisUntilFinished / 1000 + "s后重新获取");
                // Clickability is set false on every tick, so the label stays disabled for the
                // whole countdown and only onFinish enables it again.
                tv_get_code.setClickable(false);
            }

            @Override
            public void onFinish() {
                tv_get_code.setText("重新获取");
                tv_get_code.setClickable(true);
                tv_get_code.setTextColor(getResources().getColor(R.color.white));
            }
        };
        timer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving the screen stops the countdown, so it no longer updates this finished screen.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Focus is read before dispatch, so it is the view that held focus when the finger
            // went down.
            View v = getCurrentFocus();
            if (KeyBoardUtil.isShouldHideInput(v, ev, et_phone)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    KeyBoardUtil.closeKeyboard(v);
                    if (et_phone != null) {
                        et_phone.clearFocus();
                    }
                }
            }

            // Checked for each field in turn, so whichever of the two holds focus loses it and the
            // keyboard closes.
            if (KeyBoardUtil.isShouldHideInput(v, ev, et_code)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    KeyBoardUtil.closeKeyboard(v);
                    if (et_code != null) {
                        et_code.clearFocus();
                    }
                }
            }
            // Down events still reach the tapped view through normal dispatch after the keyboard
            // check.
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // Other events reach the activity's own handler only when no view in the window consumed
        // them.
        return onTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Taps that ClickUtils flags as a fast double click are dropped. This matters for
        // get-code: the label stays clickable until the first tick, and every tap starts a new
        // timer.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        if (id == R.id.tv_get_code) {
            // Starts the countdown only; no network call is made on this path.
            startCountDown();
        } else if (id == R.id.tv_pass_login) {
            UIHelper.showLoginActivity(this);
            finish();
        } else if (id == R.id.tv_register) {
            UIHelper.showRegisterActivity(this);
            finish();
        }
    }
}
