/*
 * Walks the account screens starting from SelectLoginActivity: the policy prompt that appears
 * unless the agreement box is ticked, and the two links in the agreement text. It also covers the
 * clear and show-password icons on LoginActivity, the 60-second code countdown on
 * LoginCodeActivity and RegisterActivity, and the links between these screens ending at
 * MainActivity. Tests begin either from start, with the box unticked, or from CloudUi.login, which
 * ticks it and taps 登录.
 */
package com.quabevel.live.cloud.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quabevel.live.cloud.CloudUi;
import com.quabevel.live.cloud.R;
import com.quabevel.live.cloud.util.UIHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoginFlowTest extends CloudUi {

    private void start() {
        UIHelper.showSelectLogin(RuntimeEnvironment.getApplication());
        host.settle();
    }

    @Test
    public void selectLoginGoesThroughThePolicyUnlessTicked() {
        start();
        // Kept so the test can check afterwards whether the path through the prompt finished this
        // screen.
        Activity select = top();
        tap("登录");
        assertTrue(shows("同意"));
        // Declining keeps the user on the select screen and removes the prompt.
        tap("不同意");
        assertTrue(top() instanceof SelectLoginActivity);
        assertFalse(shows("同意"));
        tap("登录");
        tap("同意");
        assertTrue(top() instanceof LoginActivity);
        // Agreeing through the prompt finishes the select screen; the ticked-box path below leaves
        // it running.
        assertTrue(select.isFinishing());

        // Second round: a fresh select screen with the box ticked goes straight to LoginActivity
        // without a prompt.
        start();
        select = top();
        click(R.id.cb);
        tap("登录");
        assertTrue(top() instanceof LoginActivity);
        assertFalse(select.isFinishing());
    }

    @Test
    public void selectLoginShowsTwoLinksAndRegisters() {
        start();
        Spanned text = (Spanned) ((TextView) view(R.id.tv_text)).getText();
        // Exactly two ClickableSpans in text order, each covering exactly its bracketed title.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        assertEquals("《用户协议》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        tap("注册");
        assertTrue(top() instanceof RegisterActivity);
    }

    @Test
    public void loginClearsShowsPasswordAndGoesOn() {
        login();
        EditText phone = view(R.id.et_phone);
        EditText password = view(R.id.et_password);
        // Fields start empty with both clear icons hidden; an icon appears only once its field has
        // text.
        assertEquals("", password.getText().toString());
        assertEquals(View.INVISIBLE, view(R.id.iv_password).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.iv_phone).getVisibility());
        phone.setText("13800000000");
        assertEquals(View.VISIBLE, view(R.id.iv_phone).getVisibility());
        click(R.id.iv_phone);
        assertEquals("", phone.getText().toString());
        assertEquals(View.INVISIBLE, view(R.id.iv_phone).getVisibility());

        password.setText("12345678");
        assertEquals(View.VISIBLE, view(R.id.iv_password).getVisibility());
        // iv_hide toggles between masked and plain text, so two taps return to masked.
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(R.id.iv_hide);
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(R.id.iv_hide);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(R.id.iv_password);
        assertEquals("", password.getText().toString());
        assertEquals(View.INVISIBLE, view(R.id.iv_password).getVisibility());

        tap("验证码登录");
        assertTrue(top() instanceof LoginCodeActivity);
        tap("密码登录");
        tap("注册");
        assertTrue(top() instanceof RegisterActivity);
        // From RegisterActivity the first 登录 goes back to LoginActivity and the second submits,
        // landing on MainActivity.
        tap("登录");
        tap("登录");
        assertTrue(top() instanceof MainActivity);
    }

    /** 获取验证码 counts down from 60 s, unclickable, then offers 重新获取 again. */
    private void countsDown() {
        // pass moves only the main looper's clock: 30 000 ms in, the label reads 30s; a further 31
        // 000 ms (61 s in all) passes the end of the count.
        TextView code = view(R.id.tv_get_code);
        tap("获取验证码");
        assertEquals("60s后重新获取", code.getText().toString());
        pass(30000);
        assertEquals("30s后重新获取", code.getText().toString());
        // Still unclickable mid-count, so no second request can start.
        assertFalse(code.isClickable());
        pass(31000);
        assertEquals("重新获取", code.getText().toString());
        assertTrue(code.isClickable());
    }

    /**
     * Shared check for a field with a clear icon: one character shows the icon, and tapping it
     * empties the field and hides the icon again.
     */
    private void clears(int field, int icon) {
        EditText et = view(field);
        et.setText("1");
        assertEquals(View.VISIBLE, view(icon).getVisibility());
        click(icon);
        assertEquals("", et.getText().toString());
        assertEquals(View.INVISIBLE, view(icon).getVisibility());
    }

    @Test
    public void loginCodeCountsDownClearsAndLinks() {
        login();
        tap("验证码登录");
        countsDown();
        clears(R.id.et_phone, R.id.iv_phone);
        clears(R.id.et_code, R.id.iv_code);
        tap("注册");
        assertTrue(top() instanceof RegisterActivity);
        tap("登录");
        // 验证码登录 followed by 密码登录 must round-trip to LoginActivity.
        tap("验证码登录");
        tap("密码登录");
        assertTrue(top() instanceof LoginActivity);
    }

    @Test
    public void registerCountsDownClearsAndLinks() {
        login();
        tap("注册");
        countsDown();
        clears(R.id.et_phone, R.id.iv_phone);
        clears(R.id.et_code, R.id.iv_code);
        tap("登录");
        assertTrue(top() instanceof LoginActivity);
    }
}
