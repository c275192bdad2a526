/*
 * Builds a centered, content-sized dialog with a title, one text field, a confirm button and an
 * optional cancel button, all filled in onCreate from values the constructors store. Each
 * constructor stores one of two listener styles. OnConfirmClickListener receives the dialog and
 * the field's Editable, so it can close the dialog itself. OnButtonClickListener receives separate
 * confirm and cancel callbacks. Confirming never closes the dialog here; the only close in this
 * class is the cancel button calling cancel() when an OnConfirmClickListener was given.
 */
package com.selrovex.gateway.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.selrovex.gateway.R;

public class InputDialog extends Dialog {
    private TextView tv_title;
    private EditText et;
    private TextView tv_cancel;
    private TextView tv_comfirm;
    private View line;

    private String title;
    private String text;
    /**
     * Zero or less means no length limit; onCreate only installs a filter for positive values.
     */
    private int maxLength = 0;
    private String str_comfirm;
    private String str_cancel;

    /**
     * Without a cancel label str_cancel stays null, so onCreate hides the cancel button together
     * with its divider line.
     */
    public InputDialog(Context context, String title, String text, int maxlength, String str_comfirm, OnConfirmClickListener onConfirmClickListener) {
        super(context, R.style.SpecDialog);
        this.title = title;
        this.text = text;
        this.maxLength = maxlength;
        this.str_comfirm = str_comfirm;
        this.onConfirmClickListener = onConfirmClickListener;
    }

    public InputDialog(Context context, String title, String text, int maxlength, String str_comfirm, OnButtonClickListener onButtonClickListener) {
        super(context, R.style.SpecDialog);
        this.title = title;
        this.text = text;
        this.maxLength = maxlength;
        this.str_comfirm = str_comfirm;
        this.onButtonClickListener = onButtonClickListener;
    }

    public interface OnConfirmClickListener {
        void onConfirmClick(InputDialog dialog, Editable et);
    }

    private OnConfirmClickListener onConfirmClickListener;

    public InputDialog(Context context, String title, String text, int maxlength, String str_comfirm, String str_cancel, OnConfirmClickListener onConfirmClickListener) {
        super(context, R.style.SpecDialog);
        this.title = title;
        this.text = text;
        this.maxLength = maxlength;
        this.str_comfirm = str_comfirm;
        this.str_cancel = str_cancel;
        this.onConfirmClickListener = onConfirmClickListener;
    }


    public interface OnButtonClickListener {
        void onConfirmClick(Editable et);
        void onCancelClick();
    }

    private OnButtonClickListener onButtonClickListener;

    public InputDialog(Context context, String title, String text, int maxlength, String str_comfirm, String str_cancel, OnButtonClickListener onButtonClickListener) {
        super(context, R.style.SpecDialog);
        this.title = title;
        this.text = text;
        this.maxLength = maxlength;
        this.str_comfirm = str_comfirm;
        this.str_cancel = str_cancel;
        this.onButtonClickListener = onButtonClickListener;
    }

    /**
     * Returns null until onCreate has run, which Dialog does on the first show(), because the
     * field is only assigned there.
     */
    public EditText getEditText() {return et;}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input);


        Window window = getWindow();
        window.setGravity(Gravity.CENTER);  //居中显示
        window.setWindowAnimations(R.style.CenterDialog_Animation);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        tv_title = window.findViewById(R.id.tv_title);
        et = window.findViewById(R.id.et);
        tv_cancel = window.findViewById(R.id.tv_cancel);
        tv_comfirm = window.findViewById(R.id.tv_comfirm);
        line = window.findViewById(R.id.line);


        tv_title.setText(title);
        et.setText(text);
        // A positive maxLength installs a LengthFilter that replaces the field's filters. With 20,
        // typing or pasting stops at 20 characters; with 0 input is unlimited.
        if(maxLength>0)
        et.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
        tv_comfirm.setText(str_comfirm);
        // Both listener fields are checked, but each constructor sets only one, so at most one
        // callback runs, and the dialog stays open afterwards.
        tv_comfirm.setOnClickListener((v) -> {
            if (onButtonClickListener!= null) onButtonClickListener.onConfirmClick(et.getText());
            if (onConfirmClickListener!= null) onConfirmClickListener.onConfirmClick(InputDialog.this,et.getText());

        });

        // TextUtils.isEmpty treats null and "" alike, so a two-button constructor given an empty
        // label also yields a single-button dialog.
        if (TextUtils.isEmpty(str_cancel)) {
            tv_cancel.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            tv_cancel.setText(str_cancel);
            tv_cancel.setOnClickListener((v) -> {
                if (onButtonClickListener != null) onButtonClickListener.onCancelClick();
                // The OnConfirmClickListener style has no cancel callback, so here the button just
                // cancels the dialog; the OnButtonClickListener style leaves closing to its
                // onCancelClick.
                if (onConfirmClickListener != null) cancel();
            });
        }
    }
}
