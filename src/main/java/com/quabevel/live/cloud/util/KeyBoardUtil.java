/*
 * Hides the soft keyboard through InputMethodManager, either for a given view's window or for an
 * activity's decor view. It also tests whether a touch falls outside the focused EditText, so a
 * caller can decide to hide the keyboard.
 */
package com.quabevel.live.cloud.util;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 说明：软键盘的监听
 */

public class KeyBoardUtil {

    /*关闭键盘事件*/
    public static void closeKeyboard(View editText) {
        InputMethodManager im = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves a keyboard that was opened with SHOW_FORCED on screen.
        im.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 点击除输入框外收起软键盘
     */
    public static void hideKeyboard(Activity ac) {
        InputMethodManager imm = (InputMethodManager) ac.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(ac.getWindow().getDecorView().getWindowToken(), 0);
    }


    //————————————————获取焦点软键盘处理————————————————//
    // 这个判断点击区域是否在输入框以外

    /**
     * @param v     焦点View
     * @param event 触摸点事件
     */
    public static boolean isShouldHideInput(View v, MotionEvent event, EditText editText) {
        // Only an EditText with focus can yield true, and any other focused view falls through to
        // false.
        if (v instanceof EditText) {

            int[] leftTop = {0, 0};
            // 获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];

            int bottom = top + v.getHeight();
            int right = left + v.getWidth();

            // The bounds are strict, so a touch exactly on an edge counts as outside. With left
            // 100 and width 200, right is 300 and x = 300 returns true.
            if ((event.getX() > left && event.getX() < right && event.getY() > top
                    && event.getY() < bottom)) {
                // 点击事件在输入框内
                return false;
            } else {
                return true;
            }
        }
        // 当焦点不是输入框时不处理
        return false;
    }


}
