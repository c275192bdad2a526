/*
 * Debounces taps across the app through one static timestamp, and calls rejected within 1000 ms do
 * not reset it.
 */
package com.quabevel.live.cloud.util;

public class ClickUtils {
	private static long lastClickTime;
	
	/**
	 * 判断是否是快速点击，防止重复提交
	 */
	public static boolean isFastDoubleClick() {
	    long time = System.currentTimeMillis();
	    long timeD = time - lastClickTime;
	    if ( timeD < 1000 ) { 
	        return true;
	    }
	    lastClickTime = time;
	    return false;
	}
}
