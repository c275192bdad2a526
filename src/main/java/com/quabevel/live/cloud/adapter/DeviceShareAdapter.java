/*
 * Shows device names with a checkbox column that is either shown on every row or hidden on every
 * row, following the checks flag.
 */
package com.quabevel.live.cloud.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quabevel.live.cloud.R;

import java.util.List;

/**
 * 分享设备适配器
 */

public class DeviceShareAdapter extends RecyclerView.Adapter<DeviceShareAdapter.ViewHolder> {

    private List<String> data;

    private Activity activity;

    private boolean checks = false;

    public boolean isChecks() {
        return checks;
    }

    /**
     * Changes only the flag. Rows already on screen switch only when rebound, so a caller must
     * notify the adapter, for example with notifyDataSetChanged.
     */
    public void setChecks(boolean checks) {
        this.checks = checks;
    }

    public DeviceShareAdapter(Activity activity, List<String> data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_share, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_name.setText(data.get(position));
        // Read on every bind, so recycled rows follow the current flag.
        holder.cb.setVisibility(checks?View.VISIBLE:View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return data == null ? 0 : data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name;
        CheckBox cb;

        public ViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            cb = view.findViewById(R.id.cb);
        }
    }
}
