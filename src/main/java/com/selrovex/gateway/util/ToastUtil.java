/*
 * Shows a long, centred toast, keeping the latest one in a static field so each new call cancels
 * the previous toast before showing its own text.
 */
package com.selrovex.gateway.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {
    private static Toast toast;
    public static void show(Context context,String text){
        if(toast==null){
            toast = Toast.makeText(context, text,Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER,0,0);
        }else{
            //重复调用时，上一次必须隐藏，不然不会出现效果
            toast.cancel();
            toast = Toast.makeText(context, text,Toast.LENGTH_LONG);
            //设置位置
            toast.setGravity(Gravity.CENTER,0,0);
        }
        toast.show();
    }
}
