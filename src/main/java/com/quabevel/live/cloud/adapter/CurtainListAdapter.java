/*
 * Lists curtain names in a RecyclerView and supports reordering and removal through
 * OnItemPositionListener callbacks that edit the shared data list in place. Binding fills the name
 * and picks per-row markers from the position alone. A click opens the curtain control screen.
 */
package com.quabevel.live.cloud.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quabevel.live.cloud.R;
import com.quabevel.live.cloud.callback.OnItemPositionListener;
import com.quabevel.live.cloud.util.ClickUtils;
import com.quabevel.live.cloud.util.UIHelper;

import java.util.List;

/**
 * 窗帘适配器
 */

public class CurtainListAdapter extends RecyclerView.Adapter<CurtainListAdapter.ViewHolder>
        implements OnItemPositionListener {

    private List<String> data;

    private Activity activity;

    private boolean isType;

    /**
     * The list reference is kept as given, so swaps and removals change the caller's list, which
     * must therefore allow remove and add.
     */
    public CurtainListAdapter(Activity activity, List<String> data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_curtain_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_light.setText(data.get(position));
        // Markers come from the index, not the item. Even positions read 开启 and odd ones 关闭, row 0
        // shows the share badge, and row 2 shows the offline label and rl_type. After a drag, the
        // markers land on whatever item sits at that index when it is rebound.
        holder.tv_witch.setText(position%2==0?"开启":"关闭");
        holder.iv_share.setVisibility(position==0?View.VISIBLE:View.GONE);
        holder.tv_off_line.setVisibility(position==2?View.VISIBLE:View.GONE);
        holder.rl_type.setVisibility(position==2?View.VISIBLE:View.GONE);
        //点击
        holder.itemView.setOnClickListener(v -> {
            // A tap for which ClickUtils.isFastDoubleClick() returns true is dropped before the
            // screen is opened.
            if (ClickUtils.isFastDoubleClick())
                return;
            UIHelper.showCurtainControlActivity(activity);
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Moves one item by removing it, then inserting it into the shortened list. For [A, B, C],
     * onItemSwap(0, 2) gives [B, C] and then [B, C, A]. notifyItemMoved lets RecyclerView move
     * that one row instead of rebinding all of them.
     */
    @Override
    public void onItemSwap(int fromPosition, int toPosition) {
        String info = this.data.get(fromPosition);
        this.data.remove(fromPosition);
        this.data.add(toPosition, info);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemMoved(int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onItemClearView(int position) {

    }

    @Override
    public void onSelectedChanged(int position) {

    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_light;
        TextView iv_share;
        TextView tv_off_line;
        RelativeLayout rl_type;
        TextView tv_witch;

        public ViewHolder(View view) {
            super(view);
            tv_light = view.findViewById(R.id.tv_light);
            iv_share = view.findViewById(R.id.iv_share);
            tv_off_line = view.findViewById(R.id.tv_off_line);
            rl_type = view.findViewById(R.id.rl_type);
            tv_witch = view.findViewById(R.id.tv_witch);
        }
    }
}
