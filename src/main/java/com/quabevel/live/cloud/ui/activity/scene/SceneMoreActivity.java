/*
 * Scene settings screen with two rows: one opens the delay picker, the other opens a dialog to
 * rename the scene. The name field starts as "场景1" and seeds the dialog's text each time the
 * dialog opens.
 */
package com.quabevel.live.cloud.ui.activity.scene;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabevel.live.cloud.BaseActivity;
import com.quabevel.live.cloud.R;
import com.quabevel.live.cloud.ui.dialog.TipsMsgDialog;
import com.quabevel.live.cloud.util.ClickUtils;
import com.quabevel.live.cloud.util.UIHelper;

public class SceneMoreActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_scene_name;
    /**
     * Replaced by a new dialog on each rename tap; the button listener cancels whichever one is
     * current.
     */
    private TipsMsgDialog edNameDialog;

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        if (id == R.id.ll_delay) {
            UIHelper.showDelayExecutionActivity(this);
        } else if (id == R.id.ll_scene_name){
            // The current name is passed in as the dialog's starting text, with color_FE7520 as
            // its colour.
            edNameDialog = new TipsMsgDialog(this, "名称", "取消", "确认",true,tv_scene_name.getText().toString(),R.color.color_FE7520);
            edNameDialog.setOnClickBottomListener(new TipsMsgDialog.OnClickBottomListener() {
                // Both buttons only dismiss the dialog; nothing here writes the entered text back
                // to tv_scene_name.
                @Override
                public void onButOneClick() {
                    edNameDialog.cancel();
                }

                @Override
                public void onButTwoClick() {
                    edNameDialog.cancel();
                }
            }).show();
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.act_scene_more);
        LinearLayout ll_delay = findViewById(R.id.ll_delay);
        ll_delay.setOnClickListener(this);
        LinearLayout ll_scene_name = findViewById(R.id.ll_scene_name);
        ll_scene_name.setOnClickListener(this);
        tv_scene_name = findViewById(R.id.tv_scene_name);
        tv_scene_name.setText("场景1");
    }

    @Override
    protected void initData() {

    }
}
