/*
 * Handles the light-name entry step: the clear icon iv_text shows only while et_text holds text,
 * and the next button opens the light group screen. A touch-down outside the field closes the soft
 * keyboard and drops the field's focus. onClearText empties the field, which runs the text watcher
 * and hides the icon again.
 */
package com.quabevel.live.cloud.ui.activity.device;

import android.content.Context;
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

public class LightAddActivity extends BaseActivity implements View.OnClickListener{

    private TextView iv_next;
    private EditText et_text;
    private ImageView iv_text;

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // Rapid repeat taps return before any navigation.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }

        if (vId == R.id.iv_next) {
            UIHelper.showLightGroupActivity(this);

        }

    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.act_light_add);
        iv_next = findViewById(R.id.iv_next);
        et_text = findViewById(R.id.et_text);
        iv_text = findViewById(R.id.iv_text);
        iv_next.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        et_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checked after every edit, so the icon follows the field's contents.
                if (TextUtils.isEmpty(s.toString())) {
                    // nothing typed
                    iv_text.setVisibility(View.INVISIBLE);
                } else {
                    // something typed
                    iv_text.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    //点击非编辑处使edittext取消焦点隐藏软键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // Only a touch-down is checked; KeyBoardUtil decides from the focused view and the
            // touch position whether the keyboard should close.
            if (KeyBoardUtil.isShouldHideInput(v, ev, et_text)) {
                // The InputMethodManager is fetched only to check that the service exists;
                // KeyBoardUtil does the actual closing.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    KeyBoardUtil.closeKeyboard(v);//closeKeyboard关闭软键盘
                    if(et_text != null){
                        et_text.clearFocus();//取消焦点，间接关闭软键盘
                    }
                }
            }
            // Touch-downs still go through normal dispatch after the keyboard handling, so the
            // touched view gets the event.
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Takes a View parameter, the shape of a click handler; setting empty text also fires
     * afterTextChanged, which hides iv_text.
     */
    public void onClearText(View view) {
        et_text.setText("");
    }
}
