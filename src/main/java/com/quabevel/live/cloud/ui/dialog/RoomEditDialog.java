/*
 * Shows a full-width sheet anchored to the bottom of the screen, titled with the room name given
 * to the constructor, with edit, delete and cancel controls. onCreate lays out the window and
 * calls initView, which fills in the name and routes all three controls to onClick. Edit and
 * delete go to the OnClickBottomListener without closing the dialog; cancel closes the dialog here
 * and notifies no one.
 */
package com.quabevel.live.cloud.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.quabevel.live.cloud.R;
import com.quabevel.live.cloud.util.ClickUtils;

public class RoomEditDialog extends Dialog implements View.OnClickListener{

    public OnClickBottomListener onClickBottomListener;
    /**
     * Read only in initView, which runs at first creation, so the shown title is fixed from then
     * on.
     */
    private String name;
    public RoomEditDialog(Activity activity,String name) {
        super(activity);
        this.name = name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dig_room_edit);
        Window window = getWindow();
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
        TextView tvRoomName = findViewById(R.id.tv_room_name);
        TextView tvRoomEdit = findViewById(R.id.tv_room_edit);
        TextView tvRoomDel = findViewById(R.id.tv_room_del);
        TextView tvRoomCancel = findViewById(R.id.tv_room_cancel);

        tvRoomName.setText(name);

        tvRoomEdit.setOnClickListener(this);
        tvRoomDel.setOnClickListener(this);
        tvRoomCancel.setOnClickListener(this);
    }

    public RoomEditDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Taps for which ClickUtils.isFastDoubleClick returns true are dropped, cancel included.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        if (id == R.id.tv_room_edit) {
            if (onClickBottomListener != null)
                onClickBottomListener.onEditClick();
        } else if (id == R.id.tv_room_del) {
            if (onClickBottomListener != null)
                onClickBottomListener.onDelClick();
        } else if (id == R.id.tv_room_cancel) {
            // Cancel is handled here with no listener, which is why the interface has only two
            // methods.
            cancel();
        }
    }

    public interface OnClickBottomListener {
        void onEditClick();
        void onDelClick();
    }
}
