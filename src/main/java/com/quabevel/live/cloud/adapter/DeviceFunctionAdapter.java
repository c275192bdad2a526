/*
 * Shows each device function name as one tappable row. A tap first passes the ClickUtils
 * fast-click check, then opens the switch screen for "开关" or "操作模式" and the progress bar screen
 * for every other name; the switch screen gets the "type" string extra of the intent that started
 * the hosting activity.
 */
package com.quabevel.live.cloud.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quabevel.live.cloud.R;
import com.quabevel.live.cloud.util.ClickUtils;
import com.quabevel.live.cloud.util.UIHelper;

import java.util.List;

/**
 * 设备功能适配器
 */

public class DeviceFunctionAdapter extends RecyclerView.Adapter<DeviceFunctionAdapter.ViewHolder> {

    /**
     * One row per name, in list order; a null list shows no rows.
     */
    private List<String> data;

    private Activity activity;

    public DeviceFunctionAdapter(Activity activity, List<String> data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_function, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Captured by the listener below; a reused holder gets a new listener on each bind, so a
        // tap always acts on the name shown in that row.
        String name = data.get(position);
        holder.tv_name.setText(name);
        holder.itemView.setOnClickListener(v -> {
            if (ClickUtils.isFastDoubleClick()) //防止点击过快
                return;
            // On/off functions open the switch screen with the device type this screen was started
            // with; the others are percentages.
            if (name.equals("开关") || name.equals("操作模式")) {
                UIHelper.showDeviceSwitchActivity(activity, activity.getIntent().getStringExtra("type"));
            } else {
                UIHelper.showDeviceProgressBarActivity(activity);
            }
        });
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
