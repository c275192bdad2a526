/*
 * Shows one card per entry in data, each holding its own nested RecyclerView of setting names
 * filled by SceneListItemAdapter. Only the size of data is used; the strings themselves are never
 * displayed.
 */
package com.quabevel.live.cloud.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quabevel.live.cloud.R;

import java.util.ArrayList;
import java.util.List;

public class SceneListAdapter extends RecyclerView.Adapter<SceneListAdapter.ViewHolder> {

    private Activity activity;
    private List<String> data;

    public SceneListAdapter(Activity activity, List<String> data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scene_list, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // A new layout manager and child adapter are built on every bind and set on the nested
        // list, replacing the ones a recycled card held.
        LinearLayoutManager manager = new LinearLayoutManager(activity);

        List<String> nData = new ArrayList<>();

        // Position 0 gets three setting names and every other position the same two, whatever
        // string data holds there.
        if (position == 0) {
            nData.add("开关");
            nData.add("色温");
            nData.add("亮度");
        } else {
            nData.add("操作模式");
            nData.add("打开位置");
        }

        // Each card gets its own child adapter, so each nested list tracks its open slide menu
        // separately.
        SceneListItemAdapter adapter = new SceneListItemAdapter(activity, nData);
        holder.rv_scene_item.setLayoutManager(manager);
        holder.rv_scene_item.setAdapter(adapter);

    }

    @Override
    public int getItemCount() {
        if (data == null) return 0;
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        RecyclerView rv_scene_item;

        public ViewHolder(View itemView) {
            super(itemView);
            rv_scene_item = itemView.findViewById(R.id.rv_scene_item);
        }
    }
}
