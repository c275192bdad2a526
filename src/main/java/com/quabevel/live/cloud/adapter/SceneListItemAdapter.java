/*
 * Lists setting names, each in a swipeable SlideMenuView row, and tracks which row's menu is open
 * so that a touch on another row closes it. The tracker is one field shared by every row of this
 * adapter and updated from each row's status listener.
 */
package com.quabevel.live.cloud.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quabevel.live.cloud.R;
import com.selrovex.gateway.view.SlideMenuView;

import java.util.List;

public class SceneListItemAdapter extends RecyclerView.Adapter<SceneListItemAdapter.ViewHolder> {

    private Activity activity;
    private List<String> data;

    public SceneListItemAdapter(Activity activity, List<String> data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scene_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.tv_name.setText(data.get(position));

        // A new listener is set on every bind, replacing the one a recycled row had.
        holder.smv.openTouch();
        holder.smv.setOnStatusChangedListner(new SlideMenuView.OnStatusChangedListener() {
            @Override
            public void onOpen(SlideMenuView menuView) {
                // Records the row that just opened as the open menu for this list.
                slideMenuView = menuView;
            }

            @Override
            public void onClose(SlideMenuView menuView) {
                // Clears the tracker only when the closing row is the tracked one, so a close from
                // another row keeps it.
                if (slideMenuView == menuView) {
                    slideMenuView = null;
                }
            }

            @Override
            public void onDown(SlideMenuView menuView) {
                //判断是否点击了同一个
                if (slideMenuView != menuView) {
                    // This is reached only for a different row, and a null tracker means no menu
                    // is open, so there is nothing to close.
                    if (slideMenuView != null) {
                        slideMenuView.closeMenu();
                    }
                }
            }
        });

    }

    /**
     * Null while no menu is open, and written only from the row listeners above.
     */
    private SlideMenuView slideMenuView;

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (data == null) return 0;
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        SlideMenuView smv;
        TextView tv_name;


        public ViewHolder(View itemView) {
            super(itemView);
            smv = itemView.findViewById(R.id.smv);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
