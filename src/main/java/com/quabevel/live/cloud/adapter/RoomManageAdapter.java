/*
 * Lists room names and lets a long press open an edit dialog whose two actions each open a
 * confirmation dialog. isEditing is set only in the constructor, so an adapter stays in one mode
 * for its whole life. Reordering and removal come through the OnItemPositionListener methods,
 * which edit the caller's list and send the matching change notification.
 */
package com.quabevel.live.cloud.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quabevel.live.cloud.R;
import com.quabevel.live.cloud.callback.OnItemPositionListener;
import com.quabevel.live.cloud.ui.dialog.RoomEditDialog;
import com.quabevel.live.cloud.ui.dialog.TipsMsgDialog;

import java.util.List;

/**
 * Room list. When isEditing is true, iv_move is shown and long press does nothing. When it is false,
 * iv_move is hidden and long press opens the room edit dialog. Swaps and removals change the list
 * that was passed in.
 */
public class RoomManageAdapter extends RecyclerView.Adapter<RoomManageAdapter.ViewHolder> implements OnItemPositionListener {

    List<String> data;
    Activity activity;
    /**
     * The dialogs are kept in fields so their button callbacks can cancel the dialog they belong
     * to, and each new edit or delete action replaces the one held.
     */
    TipsMsgDialog tipsMsgDialog;
    private RoomEditDialog roomEditDialog;
    TipsMsgDialog editMsgDialog;
    private boolean isEditing;

    public RoomManageAdapter(Activity activity, List<String> data, boolean isEditing) {
        this.activity = activity;
        this.data = data;
        this.isEditing = isEditing;
    }

    @Override
    public void onItemSwap(int srcPosition, int targetPosition) {
        // Moves one entry by removing it at src and inserting it at target: [Hall, Bed, Study]
        // with (0, 2) becomes [Bed, Study, Hall], and notifyItemMoved reports that single move.
        String module = data.get(srcPosition);
        data.remove(srcPosition);
        data.add(targetPosition, module);
        notifyItemMoved(srcPosition, targetPosition);
    }

    @Override
    public void onItemMoved(int position) {
        // Deletes the entry and notifies one removal, so the rows after it shift up.
        data.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onItemClearView(int srcPosition) {

    }

    @Override
    public void onSelectedChanged(int position) {

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_room_manage, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // INVISIBLE keeps the handle's space in the row, so the row's layout does not shift
        // between the two modes.
        holder.iv_move.setVisibility(isEditing ? View.VISIBLE : View.INVISIBLE);

        holder.tv_room_name.setText(data.get(position));

        holder.itemView.setOnLongClickListener(view -> {
            if (!isEditing) {
                // Each long press builds a new dialog for the room name at the position captured
                // by this bind.
                roomEditDialog = new RoomEditDialog(activity, data.get(position));
                roomEditDialog.setOnClickBottomListener(new RoomEditDialog.OnClickBottomListener() {
                    @Override
                    public void onEditClick() {
                        // The dialog is seeded with the current room name, and both of its buttons
                        // only cancel it, so the list is not changed here.
                        editMsgDialog = new TipsMsgDialog(activity, "编辑名称", "取消", "确认", true, data.get(position), R.color.color_FE7520);
                        editMsgDialog.setOnClickBottomListener(new TipsMsgDialog.OnClickBottomListener() {
                            @Override
                            public void onButOneClick() {
                                editMsgDialog.cancel();
                            }

                            @Override
                            public void onButTwoClick() {
                                editMsgDialog.cancel();
                            }
                        }).show();
                    }

                    @Override
                    public void onDelClick() {
                        // Both buttons only cancel this dialog, and no entry is removed from data
                        // here.
                        tipsMsgDialog = new TipsMsgDialog(activity, "确认删除房间", "取消", "确认删除", false, R.color.white);
                        tipsMsgDialog.setOnClickBottomListener(new TipsMsgDialog.OnClickBottomListener() {
                            @Override
                            public void onButOneClick() {
                                tipsMsgDialog.cancel();
                            }

                            @Override
                            public void onButTwoClick() {
                                tipsMsgDialog.cancel();
                            }
                        }).show();
                    }
                }).show();
            }
            // Returning false tells Android the long press was not consumed, so the view may go on
            // to its default long-click handling.
            return false;
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (data == null) {
            return 0;
        } else {
            return data.size();
        }
    }



    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_room_name;
        ImageView iv_move;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_room_name = itemView.findViewById(R.id.tv_room_name);
            iv_move = itemView.findViewById(R.id.iv_move);
        }
    }
}
