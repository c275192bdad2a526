/*
 * Shows a full-width consent dialog anchored to the bottom of the screen, with agree and cancel
 * controls and a body text. Part of that text is a clickable span that opens WebViewActivity with
 * title and url extras. onCreate sets up the layout and window, then initView wires both controls
 * to onClick and installs the spanned text. Neither control dismisses the dialog, so the
 * OnClickBottomListener decides what happens next.
 */
package com.quabevel.live.cloud.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selrovex.gateway.WebViewActivity;
import com.quabevel.live.cloud.R;
import com.quabevel.live.cloud.util.ClickUtils;

public class PolicyDialog extends Dialog implements View.OnClickListener{

    /**
     * May stay null; onClick checks it before each call, so a tap with no listener does nothing.
     */
    public OnClickBottomListener onClickBottomListener;

    public PolicyDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dig_policy);
        Window window = getWindow();
        // BOTTOM gravity with MATCH_PARENT width gives a full-width sheet at the screen's edge,
        // and the transparent background drops the default dialog frame.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        initView();
    }

    private void initView() {
        Button butAgree = findViewById(R.id.but_agree);
        TextView butCancel = findViewById(R.id.but_cancel);
        TextView tvPolicy = findViewById(R.id.tv_policy);

        butCancel.setOnClickListener(this);
        butAgree.setOnClickListener(this);

        tvPolicy.setText(getClickableSpan());
        // Without LinkMovementMethod the TextView passes no taps to the ClickableSpan, so the
        // title would be coloured but not tappable.
        tvPolicy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private SpannableString getClickableSpan(){
        String content = "感谢您下载光智见未来，当您使用本软件时，我们可能会对您的个人信息进行收集、使用、共享和保护。为了让您更好地了解我们对您的信息的保护和使用，我们根据最新的法律法规的要求，对隐私政策进行了详细的修订，请您务必仔细阅读《隐私协议》全部内容。";
        // The span covers characters 106 up to, but not including, 112 of content; any edit to the
        // text before or inside the title must update these fixed offsets, or the wrong characters
        // become the link.
        SpannableString spanEn = new SpannableString(content);

        // Makes the policy title clickable and opens the policy page
        spanEn.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#39bae8"));
                ds.setUnderlineText(false);
            }
            @Override
            public void onClick(@NonNull View view) {
                // getContext() is built from the activity given to the constructor, which lets
                // startActivity run without a new-task flag.
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("title", "隐私协议");
                intent.putExtra("url", "https://www.vendor.example/privacy2.html");
                getContext().startActivity(intent);
            }
        },106,112,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanEn;
    }

    public PolicyDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A tap for which ClickUtils.isFastDoubleClick returns true is dropped before any listener
        // call.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        if (id == R.id.but_agree) {
            if (onClickBottomListener != null)
                onClickBottomListener.onPositiveClick();
        } else if (id == R.id.but_cancel) {
            if (onClickBottomListener != null)
                onClickBottomListener.onNegativeClick();
        }
    }

    public interface OnClickBottomListener {
        void onPositiveClick();
        void onNegativeClick();
    }
}
