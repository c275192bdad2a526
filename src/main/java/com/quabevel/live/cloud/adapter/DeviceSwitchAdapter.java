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

import java.util.List;

/**
 * 设备切换适配器
 */

public class DeviceSwitchAdapter extends RecyclerView.Adapter<DeviceSwitchAdapter.ViewHolder> {

    private List<String> data;

    private Activity activity;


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

        // Binding sets only the name. The finish mark is not reset here, so a holder keeps
        // whatever visibility it last had.
        holder.tv_name.setText(data.get(position));
        holder.itemView.setOnClickListener(v -> {
            // Drops a click that comes too soon after the previous one.
            if (ClickUtils.isFastDoubleClick()) //防止点击过快
                return;
            // The selection lives only in the view's visibility and is not kept in the data list.
            // Each click toggles it.
            if (holder.iv_finish.getVisibility()==View.VISIBLE){
                holder.iv_finish.setVisibility(View.GONE);
            }else {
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
