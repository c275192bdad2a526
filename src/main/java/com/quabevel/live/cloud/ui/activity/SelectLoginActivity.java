/*
 * Entry screen offering login, register and a third option that only shows a toast. Login goes
 * straight through when the checkbox is ticked. Otherwise a policy dialog appears, and accepting
 * it opens login and closes this screen. Two fixed character ranges of the intro text become
 * clickable spans drawn in white without underline.
 */
package com.quabevel.live.cloud.ui.activity;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabevel.live.cloud.BaseActivity;
import com.quabevel.live.cloud.R;
import com.quabevel.live.cloud.ui.dialog.PolicyDialog;
import com.quabevel.live.cloud.util.ClickUtils;
import com.quabevel.live.cloud.util.ToastUtil;
import com.quabevel.live.cloud.util.UIHelper;

public class SelectLoginActivity extends BaseActivity implements View.OnClickListener {

    private PolicyDialog policyDialog;
    /**
     * Its checked state decides whether login needs the policy dialog first; accepting the dialog
     * does not tick it.
     */
    private CheckBox cb;

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.act_select_login);
        findViewById(R.id.but_login).setOnClickListener(this);
        findViewById(R.id.but_register).setOnClickListener(this);
        cb = findViewById(R.id.cb);
        findViewById(R.id.ll_vx).setOnClickListener(this);
        TextView tv_text = findViewById(R.id.tv_text);
        tv_text.setText(getClickableSpan());
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        tv_text.setMovementMethod(LinkMovementMethod.getInstance());
        // Built once here; each login tap without the box ticked sets a fresh listener and shows
        // it.
        policyDialog = new PolicyDialog(this);
    }

    private SpannableString getClickableSpan() {
        String msg = getString(R.string.select_text);
        SpannableString spannableString = new SpannableString(msg);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Overrides the default link look: white text, no underline. The second span does
                // the same.
                ds.setColor(getResources().getColor(R.color.white));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {

            }
        };
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.white));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
            }
        };
        // End indexes are exclusive, so the spans cover characters 7–12 and 14–19, six each.
        // select_text must be at least 20 characters long, or setSpan throws
        // IndexOutOfBoundsException.
        spannableString.setSpan(clickableSpan, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan1, 14, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (ClickUtils.isFastDoubleClick()) return;
        if (id == R.id.but_login) {
            if (cb.isChecked()) {
                // This path does not finish, so this screen stays beneath login; the dialog path
                // below finishes it.
                UIHelper.showLoginActivity(SelectLoginActivity.this);
            } else {
                policyDialog.setOnClickBottomListener(new PolicyDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        policyDialog.cancel();
                        UIHelper.showLoginActivity(SelectLoginActivity.this);
                        finish();
                    }

                    @Override
                    public void onNegativeClick() {
                        // Declining only closes the dialog and leaves the user on this screen.
                        policyDialog.cancel();
                    }
                }).show();
            }
        } else if (id == R.id.but_register) {
            UIHelper.showRegisterActivity(SelectLoginActivity.this);
            // Register replaces this screen, and finish removes it from the back stack.
            finish();
        } else if (id == R.id.ll_vx) {
            ToastUtil.show(this, "微信");
        }
    }
}
