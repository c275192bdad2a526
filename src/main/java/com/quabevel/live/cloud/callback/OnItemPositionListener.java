/*
 * Callback contract a list host implements to hear of item selection, release, removal and swaps,
 * each reported by adapter position.
 */
package com.quabevel.live.cloud.callback;

public interface OnItemPositionListener {

    /**
     * Item被选中或释放时回调
     */
    void onSelectedChanged(int pos);

    /**
     * Item release是回调
     */
    void onItemClearView(int pos);

    /**
     * Item被滑动删除时回调
     */
    void onItemMoved(int pos);

    /**
     * Item移动时回调
     */
    void onItemSwap(int fromPosition, int toPosition);
}
