/*
 * Every row, padding or data, is inflated from viewProvider.resLayout(), and only data rows are
 * bound. The package-private fields are set through the builder's setters on the single instance
 * it creates, and build hands back that same instance.
 */
package com.selrovex.gateway.view.ScrollPicker;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Adapter of a ScrollPickerView: the data rows with selectedItemOffset blank padding rows before
 * and after them, so the first and last items can reach the selected row. Built through
 * ScrollPickerAdapterBuilder.
 */
public class ScrollPickerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_PADDING = 0;
    private static final int TYPE_DATA = 1;

    private Context context;
    private List<T> dataList;
    int selectedItemOffset;
    int visibleItemNumber;
    int divideLineColor;
    IViewProvider<T> viewProvider;
    OnScrollListener onScrollListener;

    private ScrollPickerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // With selectedItemOffset 2 and five items, positions 0, 1, 7 and 8 are padding and
        // positions 2 to 6 are data.
        return position < selectedItemOffset || position >= selectedItemOffset + dataList.size() ? TYPE_PADDING : TYPE_DATA;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(viewProvider.resLayout(), parent, false);
        // viewType is not used since both types share one layout; the empty anonymous subclass
        // exists because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_DATA) {
            // Subtracting the offset maps the adapter position to the list index: with offset 2,
            // position 4 shows dataList.get(2).
            viewProvider.onBindView(holder.itemView, dataList.get(position - selectedItemOffset));
        }
    }

    @Override
    public int getItemCount() {
        // One padding block at each end, so the same example has 5 + 2 * 2 = 9 rows.
        return dataList.size() + 2 * selectedItemOffset;
    }

    public interface OnScrollListener {
        /**
         * Called with the centre row once scrolling has settled, and after a layout such as the
         * one that follows scrollToPosition.
         */
        void onScrolled(View selectedView);
    }

    public static class ScrollPickerAdapterBuilder<T> {
        private ScrollPickerAdapter<T> adapter;

        /**
         * The adapter exists from here on; dataList and viewProvider have no defaults and are
         * needed before it is attached, as getItemCount and onCreateViewHolder read them.
         */
        public ScrollPickerAdapterBuilder(Context context) {
            adapter = new ScrollPickerAdapter<>(context);
        }

        public ScrollPickerAdapterBuilder<T> setDataList(List<T> dataList) {
            adapter.dataList = dataList;
            return this;
        }

        public ScrollPickerAdapterBuilder<T> selectedItemOffset(int selectedItemOffset) {
            adapter.selectedItemOffset = selectedItemOffset;
            return this;
        }

        public ScrollPickerAdapterBuilder<T> visibleItemNumber(int visibleItemNumber) {
            adapter.visibleItemNumber = visibleItemNumber;
            return this;
        }

        /**
         * A colour string for Color.parseColor, e.g. "#eeeeee".
         */
        public ScrollPickerAdapterBuilder<T> setDivideLineColor(String divideLineColor) {
            // Parsed at once, so a string Color.parseColor cannot read throws
            // IllegalArgumentException inside the builder chain.
            adapter.divideLineColor = Color.parseColor(divideLineColor);
            return this;
        }

        public ScrollPickerAdapterBuilder<T> setItemViewProvider(IViewProvider<T> viewProvider) {
            adapter.viewProvider = viewProvider;
            return this;
        }

        public ScrollPickerAdapterBuilder<T> setOnScrolledListener(OnScrollListener onScrollListener) {
            adapter.onScrollListener = onScrollListener;
            return this;
        }

        public ScrollPickerAdapter<T> build() {
            // Each call returns the same adapter, so setters called after build still change it.
            return adapter;
        }
    }
}
