/*
 * Binds a short list of device-count strings to category tiles, taking each tile's icon, name and
 * target screen from its position rather than from the data. A tap runs the same position test
 * again to open that category's list screen, after a fast-double-click check.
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
import com.quabevel.live.cloud.util.UIHelper;

import java.util.List;

/**
 * Device category tiles. Rows 0, 1 and 2 map to a fixed icon, name and screen. Each string in the
 * list is that row's device count.
 */
public class RoomDevicesAdapter extends RecyclerView.Adapter<RoomDevicesAdapter.ViewHolder> {

    private List<String> data;
    private Activity activity;

    public RoomDevicesAdapter(List<String> data, Activity activity) {
        this.data = data;
        this.activity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default type, so every row uses the one item_dev_tab layout built below.
        return super.getItemViewType(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dev_tab, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Positions above 2 set neither icon nor name, so those views keep the layout's defaults
        // or whatever a recycled row last set.
        if (position == 0) {
            holder.iv_dev.setImageResource(R.mipmap.img_equipment_light);
            holder.tv_dev_name.setText("灯");
        } else if (position == 1) {
            holder.iv_dev.setImageResource(R.mipmap.img_equipment_curtain);
            holder.tv_dev_name.setText("窗帘");
        } else if (position == 2) {
            holder.iv_dev.setImageResource(R.mipmap.img_equipment_panel);
            holder.tv_dev_name.setText("面板");
        }

        // The count text is the row's entry. For example, "3" shows "3个设备".
        holder.tv_dev_number.setText(data.get(position) + "个设备");

        holder.itemView.setOnClickListener(view -> {
            // Clicks flagged by ClickUtils.isFastDoubleClick are ignored, so a quick second tap
            // does not start the screen again.
            if (ClickUtils.isFastDoubleClick()) {
                return;
            }
            // The lambda captures the position from this bind, and positions above 2 match no
            // branch, so a tap on them opens nothing.
            if (position == 0) {
                UIHelper.showLightListActivity(activity);
            } else if (position == 1) {
                UIHelper.showCurtainListActivity(activity);
            } else if (position == 2) {
                UIHelper.showPanelListActivity(activity);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder never reads it.
        if (data == null) {
            return 0;
        } else {
            return data.size();
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_dev;
        TextView tv_dev_name;
        TextView tv_dev_number;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_dev = itemView.findViewById(R.id.iv_dev);
            tv_dev_name = itemView.findViewById(R.id.tv_dev_name);
            tv_dev_number = itemView.findViewById(R.id.tv_dev_number);

        }
    }
}
