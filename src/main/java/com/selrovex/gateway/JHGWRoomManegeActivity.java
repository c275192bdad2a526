/*
 * Lists the rooms from the gateway's main bean, except the first entry, in a single-column
 * RecyclerView and lets the user reorder them by dragging. The sort button toggles a mode that
 * hides each row's device count, shows a sort handle in its place, and hides the add button.
 * Clicking a row opens the room detail screen. An ItemTouchHelper built on SortCallBack shares the
 * adapter's list; on every drag selection change it renumbers all rooms from 1 and sends the full
 * order to the gateway. Room add, delete or edit events trigger a main-bean refresh, and the
 * GET_HOME_DATA event reloads the list.
 */
package com.selrovex.gateway;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.selrovex.gateway.jhgwbean.RoomBean;
import com.selrovex.gateway.jhgwbean.receive.MessageBean;
import com.selrovex.gateway.util.GridSpacingItemDecoration;
import com.selrovex.gateway.util.jhgateway.JhGatewayUtil;
import com.selrovex.gateway.util.jhgateway.JhGwConstant;
import com.selrovex.gateway.view.RecyclerViewAdapter.RecyclerViewAdapter;
import com.selrovex.gateway.view.RecyclerViewAdapter.SortCallBack;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JHGWRoomManegeActivity extends BaseActivity {

    private TextView tv_sort;
    private TextView tv_add;
    private RecyclerView rv_room;

    /**
     * The same list instance is handed to the adapter and to SortCallBack. initData refills it in
     * place rather than replacing it, so both keep seeing the current rooms.
     */
    private List<RoomBean> list = new ArrayList<>();
    private RecyclerViewAdapter rva_room;
    private Set<Long> timestamps = new HashSet<>();

    @Override
    protected void initView() {
        setContentView(R.layout.act_jhgw_room_manage);

        rv_room = findViewById(R.id.rv_room);
        tv_sort = findViewById(R.id.tv_sort);
        tv_add = findViewById(R.id.tv_add);

        tv_sort.setOnClickListener(view -> {
            // Flips sort mode and redraws every row, so onBindView swaps the count and arrow views
            // for the sort handle. Adding rooms is hidden while sorting.
            isChecking =! isChecking;
            tv_sort.setText(getResources().getText(isChecking ? R.string.icon_single_choice : R.string.icon_room_sorting));
            tv_sort.setTextColor(getResources().getColor(isChecking ? R.color.theme_orange : R.color.text_black1));
            rva_room.notifyDataSetChanged();
            tv_add.setVisibility(isChecking? View.GONE : View.VISIBLE);
        });
        tv_add.setOnClickListener(view -> {
            JhGatewayUtil.getUIManager().showAddRoom(this);
        });
        // Lays out a one-column vertical grid, and the decoration spaces rows by 1dp converted to
        // pixels; at density 3.0 that gives 3 px.
        rv_room.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false));
        rv_room.addItemDecoration(new GridSpacingItemDecoration(1, (int)(1 * getResources().getDisplayMetrics().density), false));
        // The adapter is assigned to rva_room inside this call because the touch helper built
        // below needs it.
        rv_room.setAdapter(rva_room = initRoomAdapter());

        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(new SortCallBack(this, rva_room, list) {

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                // When a drag starts, the held row gets the alternate background, and clearView
                // restores the normal one when the row is released.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    RoomHolder roomHolder = (RoomHolder) viewHolder;
                    roomHolder.ll.setBackgroundResource(R.drawable.box_white2_round_10dp);
                }
                // This runs on every selection change, including the return to idle after a drop.
                // Each time, the rooms are numbered 1, 2, 3 and so on in their current list order,
                // whatever their old values, and the whole list is sent.
                int sort = 0;
                for (RoomBean roomBean : list) {
                    roomBean.setRoom_sort(++sort);
                }
                JhGatewayUtil.getSendManager().sortRoom(list);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                RoomHolder roomHolder = (RoomHolder) viewHolder;
                roomHolder.ll.setBackgroundResource(R.drawable.box_white_round_10dp);
            }
        });
        mItemTouchHelper.attachToRecyclerView(rv_room);
    }

    /**
     * Holds the sort mode flag, which onBindView reads and only the sort button toggles.
     */
    private Boolean isChecking = false;

    private RecyclerViewAdapter initRoomAdapter(){
        return new RecyclerViewAdapter<RoomHolder, RoomBean>(this, rv_room, list, false, R.layout.item_jhgw_room) {

            @Override
            protected RoomHolder getViewHolder(View view) {
                return new RoomHolder(view);
            }

            @Override
            protected void onBindView(RoomHolder roomHolder, int position, RoomBean roomBean) {
                // The background is reset on every bind so that a recycled row does not keep the
                // drag highlight.
                roomHolder.ll.setBackgroundResource(R.drawable.box_white_round_10dp);
                roomHolder.tv_name.setText(roomBean.getRoom_name());
                // The device count comes from the UI manager by room id, not from the bean.
                roomHolder.tv_num.setText(JhGatewayUtil.getUIManager().getDeviceCountInRoom(roomBean.getRoom_id()) + "个设备");
                roomHolder.tv_num.setVisibility(isChecking ? View.GONE : View.VISIBLE);
                roomHolder.tv_m.setVisibility(isChecking ? View.GONE : View.VISIBLE);
                roomHolder.tv_sort.setVisibility(isChecking ? View.VISIBLE : View.GONE);
            }

            @Override
            protected void onLoadMore() {

            }

            @Override
            protected void onItemClick(RoomHolder roomHolder, int position, RoomBean roomBean) {
                JhGatewayUtil.getUIManager().showRoomDetail(JHGWRoomManegeActivity.this,roomBean);
            }

            @Override
            protected void onItemLongClick(RoomHolder roomHolder, int position, RoomBean roomBean) {

            }
        };
    }

    @Override
    protected void initData() {
        list.clear();
        list.addAll(JhGatewayUtil.getMainBean().getRoom_list());
        // Drops the first room from the copied list and leaves the main bean's own list untouched.
        // The room list must hold at least one entry, or remove(0) throws
        // IndexOutOfBoundsException.
        list.remove(0);
        rva_room.notifyDataSetChanged();
    }


    /**
     * Uses the same refresh cycle as the room device screen: a room change asks for a new main
     * bean, and the GET_HOME_DATA answer reloads this list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(MessageBean messageBean) {
        switch (messageBean.getMsg_type()) {
            case JhGwConstant.ADD_ROOM:
            case JhGwConstant.DELETE_ROOM:
            case JhGwConstant.EDIT_ROOM:
                timestamps.add(JhGatewayUtil.getSendManager().updateMainBean());
                break;
            case JhGwConstant.GET_HOME_DATA:
                initData();
                break;
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }


    /**
     * Caches the row views once per holder; ll carries the background that marks a row being
     * dragged.
     */
    class RoomHolder extends RecyclerView.ViewHolder {

        TextView tv_name, tv_sort, tv_num,tv_m;
        private LinearLayout ll;

        public RoomHolder(View itemView) {
            super(itemView);
            ll = itemView.findViewById(R.id.ll);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_sort = itemView.findViewById(R.id.tv_sort);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_m = itemView.findViewById(R.id.tv_m);
        }
    }

}
