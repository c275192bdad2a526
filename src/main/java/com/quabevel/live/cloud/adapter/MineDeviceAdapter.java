/*
 * Shows the user's device names as rows; tapping a row opens the device function screen for the
 * name in that row.
 */
package com.quabevel.live.cloud.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quabevel.live.cloud.R;
import com.quabevel.live.cloud.util.UIHelper;

import java.util.List;

/**
 * 我的设备适配器
 */

public class MineDeviceAdapter extends RecyclerView.Adapter<MineDeviceAdapter.ViewHolder> {

    /**
     * One row per name; a null list shows no rows, and the same list is read again whenever a row
     * is tapped.
     */
    private List<String> data;

    private Activity activity;

    public MineDeviceAdapter(Activity activity, List<String> data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_device, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_name.setText(data.get(position));
        // data.get(position) runs when the row is tapped, not when it is bound, using the position
        // from the latest bind of this holder.
        holder.itemView.setOnClickListener(v -> UIHelper.showDeviceFunctionActivity(activity, data.get(position)));
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name;

        public ViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
        }
    }
}
