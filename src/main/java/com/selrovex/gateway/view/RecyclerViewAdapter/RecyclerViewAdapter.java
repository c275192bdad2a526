/*
 * Subclasses supply the holder type and four callbacks; the base inflates layoutId for every row,
 * sets the click and long-press listeners once per holder, and hands onBindView the item at the
 * bound position.
 */
package com.selrovex.gateway.view.RecyclerViewAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Binds the given list, kept by reference, to rows inflated from one layout and routes taps and
 * long presses with the row's current position. With loadMore, onLoadMore runs whenever scrolling
 * stops at the bottom.
 */
public abstract class RecyclerViewAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {
    private Context context;
    private List<T> list;
    private int layoutId;

    public RecyclerViewAdapter(Context context, RecyclerView recyclerView, List<T> list, boolean loadMore, @LayoutRes int layoutId) {
        this.context = context;
        this.list = list;
        this.layoutId = layoutId;
        if (loadMore) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView rv, int newState) {
                    // canScrollVertically(1) is false once no more content lies below, so
                    // onLoadMore runs on each stop there, including while an earlier load is still
                    // running.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && !rv.canScrollVertically(1)) {
                        onLoadMore();
                    }
                }
            });
        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        VH holder = getViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
        // Wired here rather than in onBindViewHolder so each holder gets its listeners only once;
        // NO_POSITION, as for a row being removed, is ignored instead of indexing the list.
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) onItemClick(holder, position, list.get(position));
        });
        holder.itemView.setOnLongClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) onItemLongClick(holder, position, list.get(position));
            // Returning true consumes the long press, so no click is delivered for it.
            return true;
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindView(holder, position, list.get(position));
    }

    @Override
    public int getItemCount() {
        // The list must not be null; its size is read on each call, so items added to the same
        // list appear after a notify call.
        return list.size();
    }

    protected abstract VH getViewHolder(View itemView);

    protected abstract void onBindView(VH holder, int position, T item);

    protected abstract void onItemClick(VH holder, int position, T item);

    protected abstract void onItemLongClick(VH holder, int position, T item);

    protected abstract void onLoadMore();
}
