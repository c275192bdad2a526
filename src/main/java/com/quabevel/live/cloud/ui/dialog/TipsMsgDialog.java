/*
 * Shows a centred, full-width message dialog with a title, two caller-labelled buttons and an
 * optional text field, all set through the constructors before onCreate runs. initView applies
 * those values once. onClick forwards button taps to the OnClickBottomListener, which can read the
 * field through getEditText and must close the dialog itself. onStop empties the field each time
 * the dialog stops.
 */
package com.quabevel.live.cloud.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.quabevel.live.cloud.R;
import com.quabevel.live.cloud.util.ClickUtils;

public class TipsMsgDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private String title;
    private String oneBut;
    private String twoBut;
    /**
     * Starts empty, so the first constructor leaves the field blank; initView calls equals on it,
     * so the second constructor must not be given null.
     */
    private String edit = "";
    private TextView tv_dialog_title;
    private TextView but_dialog_one;
    private TextView but_dialog_two;
    private EditText et_dialog;
    private boolean isEditText;
    /**
     * A colour resource id, not a colour value; initView resolves it with getColor.
     */
    private int twoColor;
    public OnClickBottomListener onClickBottomListener;

    public TipsMsgDialog(Context context, String title, String oneBut, String twoBut, boolean isEditText,int twoColor) {
        super(context);
        this.context = context;
        this.title = title;
        this.oneBut = oneBut;
        this.twoBut = twoBut;
        this.isEditText = isEditText;
        this.twoColor = twoColor;
    }

    public TipsMsgDialog(Context context, String title, String oneBut, String twoBut, boolean isEditText, String edit,int twoColor) {
        super(context);
        this.context = context;
        this.title = title;
        this.oneBut = oneBut;
        this.twoBut = twoBut;
        this.isEditText = isEditText;
        this.twoColor = twoColor;
        this.edit = edit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dig_tips_msg);

        Window window = getWindow();
        window.setWindowAnimations(R.style.CenterDialog_Animation);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        initView();
    }

    @Override
    protected void onStop() {
        // The preset edit text is written only once, in initView at first creation, so after this
        // clear a reshown dialog starts with an empty field.
        et_dialog.setText("");
        super.onStop();
    }

    private void initView(){
        tv_dialog_title = findViewById(R.id.tv_dialog_title);
        but_dialog_one = findViewById(R.id.but_dialog_one);
        but_dialog_two = findViewById(R.id.but_dialog_two);
        et_dialog = findViewById(R.id.et_dialog);

        but_dialog_one.setText(oneBut);
        but_dialog_two.setText(twoBut);
        tv_dialog_title.setText(title);
        if (isEditText) {
            et_dialog.setVisibility(View.VISIBLE);
        } else {
            et_dialog.setVisibility(View.GONE);
        }
        // getColor(int) throws Resources.NotFoundException if twoColor is not a valid colour
        // resource id.
        but_dialog_two.setTextColor(context.getResources().getColor(twoColor));
        if(!edit.equals("")){
            et_dialog.setText(edit);
        }
        but_dialog_one.setOnClickListener(this);
        but_dialog_two.setOnClickListener(this);
    }

    /**
     * Valid only after onCreate has run, since et_dialog is null until initView; after onStop it
     * returns an empty string.
     */
    public String getEditText(){
        return et_dialog.getText().toString();
    }

    public TipsMsgDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Repeat taps for which ClickUtils.isFastDoubleClick returns true are dropped before any
        // listener call.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        if (id == R.id.but_dialog_one) {
            if (onClickBottomListener != null)
                onClickBottomListener.onButOneClick();
        } else if (id == R.id.but_dialog_two) {
            if (onClickBottomListener != null)
                onClickBottomListener.onButTwoClick();
        }
    }

    public interface OnClickBottomListener {
        void onButOneClick();
        void onButTwoClick();
    }
}
