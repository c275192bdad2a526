/*
 * Adapts ItemTouchHelper gestures on a RecyclerView to an OnItemPositionListener. Drags report
 * swaps of layout positions, swipes report the swiped position, and the end of a gesture reports
 * the released position. Grid layouts drag in four directions without swiping, while any other
 * layout both drags and swipes vertically. Starting a drag or swipe clears the row background and
 * vibrates.
 */
package com.quabevel.live.cloud.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Vibrator;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.quabevel.live.cloud.callback.OnItemPositionListener;

/**
 * 说明：数据拖动的类
 */

public class MyItemTouchHelperUtil extends ItemTouchHelper.Callback {

    private OnItemPositionListener mItemPositionListener;
    /**
     * Used only to reach the vibrator service, and held for as long as this helper lives.
     */
    private Context mContext;

    public MyItemTouchHelperUtil(OnItemPositionListener itemTouchHelperAdapter,Context context) {
        this.mItemPositionListener = itemTouchHelperAdapter;
        this.mContext=context;
    }

    /**
     * 根据布局类型返回拖动和滑动的方向
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags, swipeFlags;

        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();  //动态更改拖动方向
        if (manager instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.UP | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN;
            swipeFlags = 0;
        } else {                 //用于竖直方向（上下拖动）
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            swipeFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            LogUtils.d("TAG","getMovementFlags: ");
        }
        // This runs whenever ItemTouchHelper queries the flags, so the listener can hear the same
        // position repeatedly.
        mItemPositionListener.onSelectedChanged(viewHolder.getLayoutPosition());
        return makeMovementFlags(dragFlags, swipeFlags);
    }


    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        //数据交换
        int sourcePosition = source.getLayoutPosition();
        int targetPosition = target.getLayoutPosition();
        mItemPositionListener.onItemSwap(sourcePosition,targetPosition);
        // Returning true makes ItemTouchHelper treat the move as done, so the underlying data is
        // expected to be swapped through onItemSwap.
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {        //是否支持滑动删除Item
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {     //是否支持长按拖动
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        //侧滑删除可以使用
       mItemPositionListener.onItemMoved(viewHolder.getLayoutPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // At idle, ItemTouchHelper passes a null holder, so this check also keeps the itemView
        // access from failing.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
            Vibrator vibrate = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);  //获取系统震动服务//震动50毫秒
            // Fires for 50 ms at each drag or swipe start, and Vibrator.vibrate needs the VIBRATE
            // permission.
            vibrate.vibrate(50);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);

        mItemPositionListener.onItemClearView(viewHolder.getLayoutPosition());

        super.clearView(recyclerView, viewHolder);

    }

}
