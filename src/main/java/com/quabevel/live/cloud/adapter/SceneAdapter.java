/*
 * Shows scene names in a list with a divider under every row but the last, and opens the scene
 * list screen on tap.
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

public class SceneAdapter extends RecyclerView.Adapter<SceneAdapter.ViewHolder> {

    private Activity activity;
    private List<String> data;

    public SceneAdapter(Activity activity, List<String> data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scene, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.tv_name.setText(data.get(position));
        // Hides the divider on the last row: with 3 names, position 2 gives 3 == 2 + 1, so the
        // line is GONE. Other rows set VISIBLE again, which recycled holders need.
        holder.v_line.setVisibility(data.size() == position + 1 ? View.GONE : View.VISIBLE);

        holder.itemView.setOnClickListener(view -> {
            if (ClickUtils.isFastDoubleClick()) {
                return;
            }
            // Every row opens the same screen with the fixed "INFO" argument, and the tapped name
            // is not passed. Taps flagged by ClickUtils.isFastDoubleClick are dropped first.
            UIHelper.showSceneListActivity(activity,"INFO");
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (data == null) return 0;
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name;
        View v_line;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            v_line = itemView.findViewById(R.id.v_line);
        }
    }
}
