/*
 * Registration screen with phone and code fields. Each field shows its clear icon only while it
 * holds text. The get-code link starts a 60-second countdown that blocks further taps until it
 * ends. A touch-down outside a focused field hides the keyboard. The watchers attached in initData
 * use the views bound in initView. The timer field keeps the running countdown so onDestroy can
 * cancel it.
 */
package com.quabevel.live.cloud.ui.activity;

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

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_get_code;
    private EditText et_phone;
    private ImageView iv_phone;
    private EditText et_code;
    private ImageView iv_code;
    /**
     * Stays null until the get-code link is first tapped; after that it holds the most recently
     * started countdown.
     */
    private CountDownTimer timer;

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.act_register);
        tv_get_code = findViewById(R.id.tv_get_code);
        tv_get_code.setOnClickListener(this);
        // The login link is never touched again after this, so no field keeps it.
        findViewById(R.id.tv_login).setOnClickListener(this);
        et_phone = findViewById(R.id.et_phone);
        et_code = findViewById(R.id.et_code);
        iv_phone = findViewById(R.id.iv_phone);
        iv_code = findViewById(R.id.iv_code);
    }

    @Override
    protected void initData() {
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged also fires for the setText("") in onClearPhone, so clearing the
                // field hides its icon. INVISIBLE keeps the icon's space, so the row does not
                // shift as text comes and goes.
                if (TextUtils.isEmpty(s.toString())) {
                    iv_phone.setVisibility(View.INVISIBLE);
                } else {
                    iv_phone.setVisibility(View.VISIBLE);
                }
            }
        });
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule for the code field and its icon; onClearCode triggers it the same way.
                if (TextUtils.isEmpty(s.toString())) {
                    iv_code.setVisibility(View.INVISIBLE);
                } else {
                    iv_code.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Takes a View so it fits a click-handler signature; emptying the text lets the phone watcher
     * hide iv_phone.
     */
    public void onClearPhone(View view) {
        et_phone.setText("");
    }

    public void onClearCode(View view) {
        et_code.setText("");
    }

    private void startCountDown() {
        // Grey marks the link as waiting; onFinish sets it back to white.
        tv_get_code.setTextColor(getResources().getColor(R.color.color_999));
        // Runs 60000 ms in total and ticks every 1000 ms. Integer division truncates, so 42500 ms
        // left shows as 42.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_get_code.setText(millisUntilFinished / 1000 + "s后重新获取");
                // Set on every tick, so the link stays unclickable for the whole countdown; only
                // onFinish makes it clickable again.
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
        // On touch-down, each field is checked on its own against the focused view and the touch.
        // If KeyBoardUtil says to hide, the keyboard closes and that field loses focus. The event
        // is still passed on normally. Every other action skips this check: the window gets it
        // first, and only if nothing there consumes it does the activity's onTouchEvent decide the
        // result.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyBoardUtil.isShouldHideInput(v, ev, et_phone)) {
                // 收起键盘
                if
                (this.getSystemService(this.getApplication().INPUT_METHOD_SERVICE)
                        != null) {
                    // Runs only when the input method service lookup returns non-null.
                    KeyBoardUtil.closeKeyboard(v);
                    if (et_phone != null)
                        et_phone.clearFocus();
                }
            }
            if (KeyBoardUtil.isShouldHideInput(v, ev, et_code)) {
                // 收起键盘
                if
                (this.getSystemService(this.getApplication().INPUT_METHOD_SERVICE)
                        != null) {
                    KeyBoardUtil.closeKeyboard(v);
                    if (et_code != null)
                        et_code.clearFocus();
                }
            }
            return super.dispatchTouchEvent(ev);
        } else {
            // 必不可少，否则所有的组件都不会有TouchEvent了
            if (getWindow().superDispatchTouchEvent(ev))
                return true;
            return onTouchEvent(ev);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The double-click guard covers both the get-code link and the login link.
        if (ClickUtils.isFastDoubleClick()) return;
        if (id == R.id.tv_get_code) {
            startCountDown();
        } else if (id == R.id.tv_login) {
            UIHelper.showLoginActivity(this);
            // Finishing removes this screen, so pressing back from login does not come back to
            // registration.
            finish();
        }
    }
}
