/*
 * Room-management screen that fills a list with five placeholder names and switches it between
 * normal and reorder mode. Each switch sets isEditing, lets iconUI swap the header icons, and
 * builds a fresh adapter over the same homeroom list with the current flag. Entering reorder mode
 * creates an ItemTouchHelper around that new adapter and attaches it. Cancel and finish detach it
 * again. The add-room button opens one reused dialog whose confirm button toasts the entered text.
 */
package com.quabevel.live.cloud.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quabevel.live.cloud.BaseActivity;
import com.quabevel.live.cloud.R;
import com.quabevel.live.cloud.adapter.RoomManageAdapter;
import com.quabevel.live.cloud.ui.dialog.TipsMsgDialog;
import com.quabevel.live.cloud.util.ClickUtils;
import com.quabevel.live.cloud.util.MyItemTouchHelperUtil;
import com.quabevel.live.cloud.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Room list with two modes. When isEditing is false the list is shown normally; when it is true it is
 * in reorder mode, with drag handled by an ItemTouchHelper.
 */
public class RoomManageActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView rv_room;
    private ImageView iv_return;
    /**
     * Every adapter built here receives this same list, so each rebuild shows the same entries.
     */
    private List<String> homeroom = new ArrayList<>();
    private RoomManageAdapter roomManageAdapter;
    /**
     * Created once with this activity as context and set again on every adapter rebuild.
     */
    private final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    private boolean isEditing = false;
    /**
     * Null until reorder mode is first entered; each entry replaces it with a helper bound to that
     * mode's adapter.
     */
    private ItemTouchHelper helper;
    private ImageView tv_cancel;
    private ImageView iv_rank;
    private ImageView iv_finish;
    private TextView tv_add_room;
    /**
     * Created on the first add-room tap and reused on later taps.
     */
    private TipsMsgDialog tipsMsgDialog;

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.act_room_manage);
        tv_add_room = findViewById(R.id.tv_add_room);
        tv_add_room.setOnClickListener(this);
        rv_room = findViewById(R.id.rv_room);
        iv_return = findViewById(R.id.iv_return);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        iv_rank = findViewById(R.id.iv_rank);
        iv_rank.setOnClickListener(this);
        iv_finish = findViewById(R.id.iv_finish);
        iv_finish.setOnClickListener(this);
        // isEditing is still false here, so the screen starts with return, rank and add-room
        // visible.
        iconUI();
    }

    @Override
    protected void initData() {
        // Clearing first makes the list hold exactly five entries, even if initData runs again.
        homeroom.clear();
        for (int i = 0; i < 5; i++) {
            homeroom.add("房间");
        }
        roomManageAdapter = new RoomManageAdapter(this, homeroom, isEditing);
        rv_room.setLayoutManager(layoutManager);
        rv_room.setAdapter(roomManageAdapter);
    }

    public void iconUI() {
        // Each control shows in exactly one mode: return, rank and add-room outside editing,
        // cancel and finish inside it. Add-room uses GONE so it gives up its space while editing;
        // the others keep theirs with INVISIBLE.
        iv_return.setVisibility(isEditing ? View.INVISIBLE : View.VISIBLE);
        tv_cancel.setVisibility(isEditing ? View.VISIBLE : View.INVISIBLE);
        iv_rank.setVisibility(isEditing ? View.INVISIBLE : View.VISIBLE);
        iv_finish.setVisibility(isEditing ? View.VISIBLE : View.INVISIBLE);
        tv_add_room.setVisibility(isEditing ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (ClickUtils.isFastDoubleClick()) return;
        if (id == R.id.tv_cancel) {
            isEditing = false;
            iconUI();
            // The rebuilt adapter gets isEditing false, so rows return to their normal form.
            roomManageAdapter = new RoomManageAdapter(this, homeroom, isEditing);
            rv_room.setLayoutManager(layoutManager);
            rv_room.setAdapter(roomManageAdapter);
            // Passing null removes the helper from rv_room, which ends drag handling.
            helper.attachToRecyclerView(null);
        } else if (id == R.id.iv_rank) {
            isEditing = true;
            iconUI();
            roomManageAdapter = new RoomManageAdapter(this, homeroom, isEditing);
            rv_room.setLayoutManager(layoutManager);
            rv_room.setAdapter(roomManageAdapter);
            // The helper has to wrap the adapter created just above, because every mode switch
            // replaces the adapter.
            helper = new ItemTouchHelper(new MyItemTouchHelperUtil(roomManageAdapter, this));
            helper.attachToRecyclerView(rv_room);
        } else if (id == R.id.iv_finish) {
            isEditing = false;
            iconUI();
            // Takes the same steps as the cancel branch.
            roomManageAdapter = new RoomManageAdapter(this, homeroom, isEditing);
            rv_room.setLayoutManager(layoutManager);
            rv_room.setAdapter(roomManageAdapter);
            helper.attachToRecyclerView(null);
        } else if (id == R.id.tv_add_room) {
            if (tipsMsgDialog == null) {
                tipsMsgDialog = new TipsMsgDialog(this, "创建房间", "取消", "确认", true, R.color.color_FE7520);
            }
            // The listener is set again on every tap, replacing the one from the previous tap on
            // the same dialog instance.
            tipsMsgDialog.setOnClickBottomListener(new TipsMsgDialog.OnClickBottomListener() {
                @Override
                public void onButOneClick() {
                    tipsMsgDialog.cancel();
                }

                @Override
                public void onButTwoClick() {
                    // Confirm shows whatever text the dialog holds, then closes the dialog.
                    ToastUtil.show(RoomManageActivity.this, tipsMsgDialog.getEditText());
                    tipsMsgDialog.cancel();
                }
            }).show();
        }
    }
}
