/*
 * Password login screen. It finds the phone and password fields and shows each field's clear icon
 * only while that field has text. The eye icon toggles password masking, and the code-login,
 * register and login taps open other screens, each time finishing this one. A touch down outside a
 * focused field closes the keyboard and drops focus. It also subscribes on the main thread to
 * HomeMemberBean, the event type ApiClient.checkUser posts.
 */
package com.quabevel.live.cloud.ui.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabevel.live.cloud.BaseActivity;
import com.quabevel.live.cloud.R;
import com.quabevel.live.cloud.bean.HomeMemberBean;
import com.quabevel.live.cloud.util.ClickUtils;
import com.quabevel.live.cloud.util.KeyBoardUtil;
import com.quabevel.live.cloud.util.UIHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity implements View.OnClickListener {


    private EditText et_phone;
    private EditText et_password;
    private ImageView iv_phone;
    private ImageView iv_password;
    private ImageView iv_hide;
    private Button but_login;

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        // The layout must be set before the findViewById calls below, or each lookup returns null.
        setContentView(R.layout.act_login);
        et_phone = findViewById(R.id.et_phone);
        et_password = findViewById(R.id.et_password);
        iv_phone = findViewById(R.id.iv_phone);
        iv_password = findViewById(R.id.iv_password);
        iv_hide = findViewById(R.id.iv_hide);
        iv_hide.setOnClickListener(this);
        but_login = findViewById(R.id.but_login);
        but_login.setOnClickListener(this);
        TextView tv_code_login = findViewById(R.id.tv_code_login);
        tv_code_login.setOnClickListener(this);
        TextView tv_register = findViewById(R.id.tv_register);
        tv_register.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        // Watchers fire on every edit, including setText("") from onClearPhone, so clearing a
        // field also hides its icon.
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Deleting the last character makes the text empty and hides the icon; INVISIBLE
                // keeps its space so the row does not shift.
                if (TextUtils.isEmpty(s.toString())) {
                    iv_phone.setVisibility(View.INVISIBLE);
                } else {
                    iv_phone.setVisibility(View.VISIBLE);
                }
            }
        });

        // Same rule for the password field and its icon.
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    iv_password.setVisibility(View.INVISIBLE);
                } else {
                    iv_password.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Keyboard handling runs only on ACTION_DOWN; the focused view is read before dispatch, so
        // it is the view that held focus when the finger went down.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // Checked for each field in turn, so whichever field holds focus can lose it and close
            // the keyboard.
            if (KeyBoardUtil.isShouldHideInput(v, ev, et_phone)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The input method manager only serves as a presence check here; closeKeyboard
                // does the hiding from the focused view.
                if (imm != null) {
                    KeyBoardUtil.closeKeyboard(v);
                    if (et_phone != null) {
                        et_phone.clearFocus();
                    }
                }
            }
            if (KeyBoardUtil.isShouldHideInput(v, ev, et_password)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    KeyBoardUtil.closeKeyboard(v);
                    if (et_password != null) {
                        et_password.clearFocus();
                    }
                }
            }
            // Down events still go through normal dispatch after the check, so the tapped view
            // receives them.
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // If no view in the window consumed the event, the activity's own onTouchEvent gets it,
        // the same order the default Activity dispatch uses.
        return onTouchEvent(ev);
    }

    /**
     * Public with a View parameter so a layout onClick attribute can call it; the text watcher
     * then hides the clear icon.
     */
    public void onClearPhone(View view) {
        et_phone.setText("");
    }

    public void onClearPassword(View view) {
        et_password.setText("");
    }

    /**
     * Delivered on the main thread; the bean is inspected only when its data is non-null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeMemberBean(HomeMemberBean events) {
        if (events.getData() != null) {
            events.getCode();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        // The icon's selected state tracks visibility: the first tap selects it and shows plain
        // text, the next tap clears it and masks the password again.
        if (id == R.id.iv_hide) {
            if (iv_hide.isSelected()) {
                iv_hide.setSelected(false);
                et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                iv_hide.setSelected(true);
                et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        } else if (id == R.id.tv_code_login) {
            // Each navigation finishes this screen, so moving between login modes does not stack
            // activities.
            UIHelper.showLoginCodeActivity(this);
            finish();
        } else if (id == R.id.tv_register) {
            UIHelper.showRegisterActivity(this);
            finish();
        } else if (id == R.id.but_login) {
            // Opens the main screen and finishes this one; the field contents are not read on this
            // path.
            UIHelper.showMainActivity(this);
            finish();
        }
    }
}
