/*
 * Shows a centered, content-sized message dialog with a title, a message and a confirm button. A
 * cancel button and divider appear only when a non-empty cancel label is given. The constructors
 * only store values, and onCreate applies them to the layout views. Neither button closes the
 * dialog, so the OnButtonClickListener callbacks must call dismiss() or cancel() themselves.
 */
package com.selrovex.gateway.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selrovex.gateway.R;

public class MessageDialog extends Dialog {

    private TextView tv_title;
    private TextView tv_msg;
    private TextView tv_cancel;
    private TextView tv_comfirm;
    private View line;

    private String title = "";
    private String msg = "";
    private String str_comfirm;
    private String str_cancel;

    public interface OnButtonClickListener {
        void onConfirmClick();

        void onCancelClick();
    }

    private OnButtonClickListener onButtonClickListener;

    /**
     * Leaves str_cancel null, which makes onCreate hide the cancel button and the divider line.
     */
    public MessageDialog(Context context, String title, String msg, String str_comfirm, OnButtonClickListener onButtonClickListener) {
        super(context, R.style.SpecDialog);
        this.title = title;
        this.msg = msg;
        this.str_comfirm = str_comfirm;
        this.onButtonClickListener = onButtonClickListener;
    }

    public MessageDialog(Context context, String title, String msg, String str_comfirm, String str_cancel, OnButtonClickListener onButtonClickListener) {
        super(context, R.style.SpecDialog);
        this.title = title;
        this.msg = msg;
        this.str_comfirm = str_comfirm;
        this.str_cancel = str_cancel;
        this.onButtonClickListener = onButtonClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_message);

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);  //居中显示
        window.setWindowAnimations(R.style.CenterDialog_Animation);


        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        tv_title = window.findViewById(R.id.tv_title);
        tv_msg = window.findViewById(R.id.tv_msg);
        tv_cancel = window.findViewById(R.id.tv_cancel);
        tv_comfirm = window.findViewById(R.id.tv_comfirm);
        line = window.findViewById(R.id.line);


        tv_title.setText(title);
        tv_msg.setText(msg);
        tv_comfirm.setText(str_comfirm);
        // The click is only forwarded; with a null listener the button does nothing and the dialog
        // stays up.
        tv_comfirm.setOnClickListener((v) -> {
            if (onButtonClickListener != null) onButtonClickListener.onConfirmClick();

        });

        // A null label and an empty label both count as no cancel button.
        if (TextUtils.isEmpty(str_cancel)) {
            tv_cancel.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            tv_cancel.setText(str_cancel);
            tv_cancel.setOnClickListener((v) -> {
                if (onButtonClickListener != null) onButtonClickListener.onCancelClick();
            });
        }


    }

}
