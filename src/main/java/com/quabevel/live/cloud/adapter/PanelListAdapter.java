/*
 * Shows one row per string in the list, titling the row with the string and setting the rest of
 * the row from its position. Rows can be moved or removed through the OnItemPositionListener
 * methods, which edit the caller's list in place and notify the RecyclerView. A tap on any row
 * opens the panel control screen through UIHelper.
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

public class PanelListAdapter extends RecyclerView.Adapter<PanelListAdapter.ViewHolder> implements OnItemPositionListener {

    private Activity activity;
    private List<String> data;

    public PanelListAdapter(Activity activity, List<String> data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_panel_list, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.tv_light.setText(data.get(position));
        // The label follows position parity, not the row's string: even positions such as 0 show
        // "开启" and odd ones such as 1 show "关闭".
        holder.tv_witch.setText(position % 2 == 0 ? "开启" : "关闭");
        // Each visibility is set on both branches because holders are recycled, and a holder that
        // last showed row 0 would otherwise keep iv_share visible at another position.
        holder.iv_share.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        holder.tv_off_line.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
        holder.rl_type.setVisibility(position == 2 ? View.VISIBLE : View.GONE);

        holder.itemView.setOnClickListener(view -> {
            // Clicks flagged by ClickUtils.isFastDoubleClick are ignored, so a quick second tap
            // does not open the screen again.
            if (ClickUtils.isFastDoubleClick()) {
                return;
            }
            UIHelper.showPanelControlActivity(activity);
        });
    }

    @Override
    public int getItemCount() {
        if (data == null) {
            return 0;
        } else {
            return data.size();
        }
    }

    @Override
    public void onItemSwap(int srcPosition, int targetPosition) {
        // Removes the entry and reinserts it at the target, so this moves one item rather than
        // exchanging two: for [A, B, C], swap(0, 2) gives [B, C, A] and notifies a move from 0 to
        // 2.
        String module = data.get(srcPosition);
        data.remove(srcPosition);
        data.add(targetPosition, module);
        notifyItemMoved(srcPosition, targetPosition);
    }

    @Override
    public void onItemMoved(int position) {
        // Deletes the entry and notifies only that removal, so the rows after it shift up by one.
        data.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onItemClearView(int srcPosition) {

    }

    @Override
    public void onSelectedChanged(int position) {

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_light;
        TextView iv_share;
        TextView tv_off_line;
        TextView tv_witch;
        RelativeLayout rl_type;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_light = itemView.findViewById(R.id.tv_light);
            iv_share = itemView.findViewById(R.id.iv_share);
            tv_off_line = itemView.findViewById(R.id.tv_off_line);
            rl_type = itemView.findViewById(R.id.rl_type);
            tv_witch = itemView.findViewById(R.id.tv_witch);
        }
    }
}
