/*
 * Shows light groups as selectable cards. Binding sets the name, position-based badges and a
 * highlighted or plain background taken from the picked set. A click reports the position to the
 * registered OnClickListener, then highlights the card.
 */
package com.quabevel.live.cloud.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quabevel.live.cloud.R;
import com.quabevel.live.cloud.util.ClickUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 灯分组适配器
 */

public class LightGroupAdapter extends RecyclerView.Adapter<LightGroupAdapter.ViewHolder> {

    private List<String> data;

    private Activity activity;

    /**
     * Positions are only ever added here, so a picked card stays highlighted for the adapter's
     * lifetime.
     */
    private final Set<Integer> picked = new HashSet<>();

    public LightGroupAdapter(Activity activity, List<String> data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_group.setText(data.get(position));
        // Row 0 shows the share badge and row 2 the offline label, whatever group sits there.
        holder.iv_share.setVisibility(position==0? View.VISIBLE:View.GONE);
        holder.tv_off_line.setVisibility(position==2?View.VISIBLE:View.GONE);
        holder.ll_group.setBackgroundResource(picked.contains(position) ? R.drawable.box_313141_fe7520_10dp : R.drawable.box_313141_10dp);
        //点击
        holder.itemView.setOnClickListener(v -> {
            if (ClickUtils.isFastDoubleClick())
                return;
            // Called with no null check, so setOnClickBottomListener must be given a listener
            // before any card is clicked. It runs before the highlight changes.
            onClickListener.onCancelClick(position);
            // Highlights the clicked row; picked keeps it, so binding shows each row's own state.
            picked.add(position);
            holder.ll_group.setBackgroundResource(R.drawable.box_313141_fe7520_10dp);

        });
    }

    public OnClickListener onClickListener;

    public interface OnClickListener {
        //取消
        void onCancelClick(int position);
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public LightGroupAdapter setOnClickBottomListener(OnClickListener onBottomListener) {
        this.onClickListener = onBottomListener;
        return this;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        CheckBox cb_group;
        TextView iv_share;
        TextView tv_off_line;
        TextView tv_group;
        LinearLayout ll_group;

        public ViewHolder(View view) {
            super(view);
            cb_group = view.findViewById(R.id.cb_group);
            iv_share = view.findViewById(R.id.iv_share);
            tv_off_line = view.findViewById(R.id.tv_off_line);
            tv_group = view.findViewById(R.id.tv_group);
            ll_group = view.findViewById(R.id.ll_group);
        }
    }
}
