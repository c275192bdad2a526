/*
 * Lists panel entries that can be reordered or removed through OnItemPositionListener, editing the
 * caller's list in place. Tapping a row shows an "执行" toast and nothing else.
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
import com.quabevel.live.cloud.util.ToastUtil;

import java.util.List;

/**
 * 面板控制适配器
 */

public class PanelControlAdapter extends RecyclerView.Adapter<PanelControlAdapter.ViewHolder>
        implements OnItemPositionListener {

    private List<String> data;

    private Activity activity;

    public PanelControlAdapter(Activity activity, List<String> data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_panel_control, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_name.setText(data.get(position));
        // rl_type is shown only for the row at index 2, whatever entry sits there after a reorder.
        holder.rl_type.setVisibility(position==2?View.VISIBLE:View.GONE);
        //点击
        holder.itemView.setOnClickListener(v -> ToastUtil.show("执行",activity));
    }


    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public void onItemSwap(int fromPosition, int toPosition) {
        // Uses the same remove-then-insert move. For [A, B, C, D], onItemSwap(1, 3) gives [A, C,
        // D] and then [A, C, D, B]. notifyItemMoved(1, 3) updates the view without a full rebind.
        String info = this.data.get(fromPosition);
        this.data.remove(fromPosition);
        this.data.add(toPosition, info);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemMoved(int position) {
        // Both removal and swap call remove or add on data, so the list given to the constructor
        // must be mutable.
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

        TextView tv_name;
        RelativeLayout rl_type;
        TextView tv_witch;

        public ViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            rl_type = view.findViewById(R.id.rl_type);
            tv_witch = view.findViewById(R.id.tv_witch);
        }
    }
}
