package com.selrovex.gateway.view.ScrollPicker;

import android.view.View;

/**
 * Supplies the row layout of a ScrollPickerView and fills its rows. Padding rows are inflated from
 * resLayout() too, but onBindView is never called for them.
 */
public interface IViewProvider<T> {
    int resLayout();

    void onBindView(View itemView, T data);

    /**
     * Called for every visible row after each scroll step; isSelected marks the centre row.
     */
    void updateView(View itemView, boolean isSelected);
}
