package com.selrovex.gateway.view.ScrollPicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical wheel picker. Its height must hold exactly visibleItemNumber rows of the provider's
 * layout; it snaps one row into the centre and draws a line above and below that row.
 */
public class ScrollPickerView extends RecyclerView {
    private Paint paint = new Paint();

    public ScrollPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new LinearSnapHelper().attachToRecyclerView(this);
    }

    /**
     * Makes adapter position {@code position} the bottom visible row. With one padding row and
     * three visible rows, position dataIndex + 2 centres data item dataIndex.
     */
    @Override
    public void scrollToPosition(int position) {
        ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position - adapter().visibleItemNumber + 1, 0);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        View selected = getSelectedView();
        for (int i = 0; i < getChildCount(); i++) {
            adapter().viewProvider.updateView(getChildAt(i), getChildAt(i) == selected);
        }
        // Scrolled while idle means a layout moved the rows, e.g. after scrollToPosition.
        if (getScrollState() == SCROLL_STATE_IDLE) {
            notifySelected();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == SCROLL_STATE_IDLE) {
            notifySelected();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        ScrollPickerAdapter a = adapter();
        float rowHeight = (float) getHeight() / a.visibleItemNumber;
        paint.setColor(a.divideLineColor);
        canvas.drawLine(0, rowHeight * a.selectedItemOffset, getWidth(), rowHeight * a.selectedItemOffset, paint);
        canvas.drawLine(0, rowHeight * (a.selectedItemOffset + 1), getWidth(), rowHeight * (a.selectedItemOffset + 1), paint);
    }

    private ScrollPickerAdapter adapter() {
        return (ScrollPickerAdapter) getAdapter();
    }

    private View getSelectedView() {
        return findChildViewUnder(getWidth() / 2f, getHeight() / 2f);
    }

    private void notifySelected() {
        View selected = getSelectedView();
        if (selected != null && adapter().onScrollListener != null) {
            adapter().onScrollListener.onScrolled(selected);
        }
    }
}
