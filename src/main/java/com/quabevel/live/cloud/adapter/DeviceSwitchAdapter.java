/*
 * Lists devices and lets the user mark any number of rows by tapping. The marks live in the
 * checked set of row positions, which binding reads and clicks toggle.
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
import com.quabevel.live.cloud.util.ClickUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 设备切换适配器
 */

public class DeviceSwitchAdapter extends RecyclerView.Adapter<DeviceSwitchAdapter.ViewHolder> {

    private List<String> data;

    private Activity activity;

    /**
     * Holds positions, not items, and starts empty, so no row is marked until tapped. A mark stays
     * with its index if the list changes.
     */
    private final Set<Integer> checked = new HashSet<>();

    public DeviceSwitchAdapter(Activity activity, List<String> data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_switch, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Binding sets the name and the finish mark from checked, so a recycled holder shows its
        // own row's mark.
        holder.tv_name.setText(data.get(position));
        holder.iv_finish.setVisibility(checked.contains(position) ? View.VISIBLE : View.GONE);
        // The listener captures the position from this bind; each rebind replaces it.
        holder.itemView.setOnClickListener(v -> {
            if (ClickUtils.isFastDoubleClick()) //防止点击过快
                return;
            // Each click toggles the row's mark in checked and in the view.
            if (checked.remove(position)){
                holder.iv_finish.setVisibility(View.GONE);
            }else {
                checked.add(position);
                holder.iv_finish.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name;
        ImageView iv_finish;

        public ViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            iv_finish = view.findViewById(R.id.iv_finish);
        }
    }
}
