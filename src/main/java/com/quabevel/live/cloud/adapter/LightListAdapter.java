/*
 * Lists lights in a RecyclerView whose rows can be dragged into a new order or removed through the
 * OnItemPositionListener callbacks. These edit the caller's list in place and notify only the
 * affected rows. Clicking a row opens the light control screen.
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
 * 灯列表适配器
 */

public class LightListAdapter extends RecyclerView.Adapter<LightListAdapter.ViewHolder>
        implements OnItemPositionListener {

    private List<String> data;

    private Activity activity;

    private boolean isType;

    public LightListAdapter(Activity activity, List<String> data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_light_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_light.setText(data.get(position));
        // Status text and markers are chosen by index alone. Position 4 reads 开启 and position 5
        // reads 关闭. Only row 0 shows the share badge, and only row 2 shows the offline label and
        // rl_type.
        holder.tv_witch.setText(position%2==0?"开启":"关闭");
        holder.iv_share.setVisibility(position==0?View.VISIBLE:View.GONE);
        holder.tv_off_line.setVisibility(position==2?View.VISIBLE:View.GONE);
        holder.rl_type.setVisibility(position==2?View.VISIBLE:View.GONE);
        //点击
        holder.itemView.setOnClickListener(v -> {
            // A tap for which ClickUtils.isFastDoubleClick() returns true is dropped before any
            // screen is opened.
            if (ClickUtils.isFastDoubleClick())
                return;
            UIHelper.showLightControlActivity(activity);
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public void onItemSwap(int fromPosition, int toPosition) {
        // Reorders by removal, then insertion into the shortened list. For [A, B, C],
        // onItemSwap(2, 0) takes C out and puts it at 0, giving [C, A, B]. The list must be
        // mutable.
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
