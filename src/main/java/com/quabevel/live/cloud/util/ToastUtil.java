package com.quabevel.live.cloud.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quabevel.live.cloud.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Toast弹出框工具类
 */
public class ToastUtil {

	private static Toast toast = null;

	/**
	 * 显示toast  的内容
	 */
	public static void show(Context context, String text) {
		// Cancelling the previous toast keeps at most one on screen instead of queueing them.
		if (null != toast) {
			toast.cancel();
		}
		toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * 控制toast显示时间
	 */
	public static void controlToastTime(final Toast toast, int time) {
		// Each call starts its own Timer thread, which ends once the cancel has fired. The cancel
		// fires after time ms and can only shorten a toast, never extend it past LENGTH_LONG.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				toast.cancel();
				timer.cancel();
			}
		}, time);
	}

	public static void show(String s, Context context) { // 设置toast
		if (null != toast)
			toast.cancel();
		View inflate = LayoutInflater.from(context).inflate(R.layout.view_toast_custom, null);
		TextView tvToast = inflate.findViewById(R.id.tvToast);
		tvToast.setText(s);
		toast = Toast.makeText(context, s, Toast.LENGTH_LONG);
		// Cuts the LENGTH_LONG duration down to 2000 ms.
		controlToastTime(toast, 2000);
		// The y offset of 500 is in pixels above the bottom edge.
		toast.setGravity(Gravity.BOTTOM, 0, 500);
		toast.setView(inflate);
		toast.show();

	}

}
