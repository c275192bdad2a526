/*
 * Lists the devices of one room in a single-column grid where rows can be reordered by dragging,
 * or, in checking mode, ticked and taken out of the room. The constructor copies the room's
 * devices out of the main bean in JhGatewayUtil and sorts them. The resulting device_list is the
 * one list shared by the adapter, the drag callback and the remove button. Each reorder or removal
 * is passed to the send manager through sortDevice. The fragment also receives EventBus device
 * lists, adding devices assigned to this room and dropping those whose MAC now belongs elsewhere.
 */
package com.selrovex.gateway;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.selrovex.gateway.jhgwbean.DeviceBean;
import com.selrovex.gateway.jhgwbean.RoomBean;
import com.selrovex.gateway.util.GridSpacingItemDecoration;
import com.selrovex.gateway.util.jhgateway.JhGatewayUtil;
import com.selrovex.gateway.view.RecyclerViewAdapter.RecyclerViewAdapter;
import com.selrovex.gateway.view.RecyclerViewAdapter.SortCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JHGWDeviceManegeFragment extends BaseFragment {
    private RecyclerView rv;
    private TextView tv_remove;

    private RoomBean roomBean;
    /**
     * Local copy of the parent screen's checking mode, changed only by notifyDataSetChanged.
     */
    private Boolean isChecking;

    private List<DeviceBean> device_list;
    private RecyclerViewAdapter rva;

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    public JHGWDeviceManegeFragment(RoomBean r, Boolean isChecking) {

        Log.d(TAG, "JHGWDeviceManegeFragment: " + isChecking.hashCode());
        this.roomBean = r;
        this.isChecking = isChecking;
        Log.d(TAG, "JHGWDeviceManegeFragment: " + this.isChecking.hashCode());

        device_list = new ArrayList<>();
        for (DeviceBean d : JhGatewayUtil.getMainBean().getDevice_list()) {
            // Room ids are compared by int value, because comparing the boxed objects with ==
            // would test identity rather than value.
            if (d.getRoom_id().intValue() == r.getRoom_id().intValue()) {
                device_list.add(d);
            }
        }
        // Orders devices ascending by their sort field; for example, sorts 3, 1, 2 become 1, 2, 3.
        Collections.sort(device_list, (s, t) -> s.getSort() - t.getSort());
    }

    @Override
    protected int setContentView() {
        return R.layout.fra_jhgw_device_list;
    }

    @Override
    protected void initView(View view) {
        rv = view.findViewById(R.id.rv);
        tv_remove = view.findViewById(R.id.tv_remove);
        rv.setLayoutManager(new GridLayoutManager(getContext(), 1, GridLayoutManager.VERTICAL, false));
        // Spacing of 1dp converted to pixels, for example 3px on a screen with density 3.
        rv.addItemDecoration(
                new GridSpacingItemDecoration(
                        1,
                        (int) (1 * getResources().getDisplayMetrics().density),
                        false
                )
        );
        rva = initDeviceAdapter();
        rv.setAdapter(rva);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new SortCallBack(getContext(), rva, device_list) {
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                // Highlights the row while it is being dragged; clearView restores the normal
                // background.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    ((DeviceHolder) viewHolder).ll.setBackgroundResource(R.drawable.box_white2_round_10dp);
                }
                // On every selection change, including the drop back to idle, rows are renumbered
                // from 1 and stamped with this room's id. The whole list is then sent, so three
                // rows after a drag carry sorts 1, 2, 3 in their shown order.
                for (int i = 0; i < device_list.size(); i++) {
                    device_list.get(i).setSort(i + 1);
                    device_list.get(i).setRoom_id(roomBean.getRoom_id());
                }
                JhGatewayUtil.getSendManager().sortDevice(device_list);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                ((DeviceHolder) viewHolder).ll.setBackgroundResource(R.drawable.box_white_round_10dp);
            }
        });
        itemTouchHelper.attachToRecyclerView(rv);
        tv_remove.setOnClickListener(v -> {
            // Checked devices get sort 0 and room 0 and are sent together as one batch before they
            // are taken out of the list.
            List<DeviceBean> tempList = new ArrayList<>();
            for (DeviceBean deviceBean : device_list) {
                if (deviceBean.isCheck()) {
                    tempList.add(deviceBean);
                    deviceBean.setSort(0);
                    deviceBean.setRoom_id(0);
                }
            }
            JhGatewayUtil.getSendManager().sortDevice(tempList);
            // Walking backwards keeps the indexes of rows not yet visited valid as entries are
            // removed.
            for (int i = device_list.size() - 1; i >= 0; i--) {
                if (tempList.contains(device_list.get(i))) {
                    device_list.remove(i);
                    rva.notifyItemRemoved(i);
                    rva.notifyItemRangeChanged(0, device_list.size());
                }
            }
        });
    }

    private RecyclerViewAdapter<DeviceHolder, DeviceBean> initDeviceAdapter() {
        return new RecyclerViewAdapter<DeviceHolder, DeviceBean>(getContext(), rv, device_list, false, R.layout.item_jhd_sort) {
            @Override
            protected DeviceHolder getViewHolder(View itemView) {
                return new DeviceHolder(itemView);
            }

            @Override
            protected void onBindView(DeviceHolder holder, int position, DeviceBean deviceBean) {
                // The checkbox appears only in checking mode and tv_sort only outside it, so one
                // row layout serves both modes.
                holder.cb.setVisibility(isChecking ? View.VISIBLE : View.GONE);
                holder.cb.setChecked(deviceBean.isCheck());
                holder.ll.setBackgroundResource(R.drawable.box_white_round_10dp);
                holder.iv.setImageResource(JhGatewayUtil.getUIManager().getDeviceImage(deviceBean.getDevice_type()));
                holder.tv_name.setText(JhGatewayUtil.getUIManager().getDeviceName(deviceBean.getMac()));
                holder.tv_room.setText(JhGatewayUtil.getUIManager().getRoomName(deviceBean.getRoom_id()));
                holder.tv_sort.setVisibility(isChecking ? View.GONE : View.VISIBLE);
            }

            @Override
            protected void onItemClick(DeviceHolder holder, int position, DeviceBean deviceBean) {
                // Outside checking mode taps do nothing. Inside it, a tap flips the device's check
                // flag and rebinds only that row.
                if (isChecking) {
                    deviceBean.setCheck(!deviceBean.isCheck());
                    notifyItemChanged(position);
                }
            }

            @Override
            protected void onItemLongClick(DeviceHolder holder, int position, DeviceBean deviceBean) {
            }

            @Override
            protected void onLoadMore() {

            }
        };
    }

    /**
     * Called by the parent activity on each toggle. It uses rva and tv_remove, so initView must
     * have run first.
     */
    public void notifyDataSetChanged(Boolean isChecking) {
        this.isChecking = isChecking;
        rva.notifyDataSetChanged();
        tv_remove.setVisibility(isChecking ? View.VISIBLE : View.GONE);
    }

    /**
     * Holds one row's views from item_jhd_sort; the background of ll is swapped while the row is
     * dragged.
     */
    class DeviceHolder extends RecyclerView.ViewHolder {
        LinearLayout ll;
        CheckBox cb;
        ImageView iv;
        TextView tv_name;
        TextView tv_room;
        TextView tv_sort;

        public DeviceHolder(View itemView) {
            super(itemView);
            ll = itemView.findViewById(R.id.ll);
            cb = itemView.findViewById(R.id.cb);
            iv = itemView.findViewById(R.id.iv);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_room = itemView.findViewById(R.id.tv_room);
            tv_sort = itemView.findViewById(R.id.tv_sort);
        }
    }

    @Override
    protected void initData(View view) {

    }

    /**
     * Runs on the main thread because it changes the adapter. A device whose room is this one is
     * inserted at the top, and any other device is removed here by matching MAC. So a device moved
     * from room 2 to room 3 appears first on room 3's page and leaves room 2's. A device posted
     * again for this room is inserted once more.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(List<DeviceBean> deviceBeanList) {
        for (DeviceBean db : deviceBeanList) {
            if (db.getRoom_id().intValue() == roomBean.getRoom_id().intValue()) {
                device_list.add(0, db);
                rva.notifyItemInserted(0);
                rva.notifyItemRangeChanged(0, device_list.size());
            } else {
                for (int i = device_list.size() - 1; i >= 0; i--) {
                    if (device_list.get(i).getMac().equals(db.getMac())) {
                        device_list.remove(i);
                        rva.notifyItemRemoved(i);
                        rva.notifyItemRangeChanged(0, device_list.size());
                    }
                }
            }
        }
    }
}
