/*
 * Wraps android.util.Log so each level writes long text as consecutive 2048-character chunks under
 * the same tag. All levels are gated by a static debug switch that stays true, since nothing here
 * changes it.
 */
package com.quabevel.live.cloud.util;

import android.util.Log;

public class LogUtils {
	/**
	 * The chunk size is counted in chars by String.length, so a chunk of non-ASCII text can hold
	 * more bytes than this number.
	 */
	private static final int MAX_LENGTH = 2048; /**最大长度值*/
	private static boolean isDebug = true;
	
	/**
	 * 输出VERBOSE日志
	 */
	public static void v(String TAG, String info){
		if (isDebug) {
			// info must be non-null because length() is called on it. Text shorter than 2048 is
			// logged in one call, and text of exactly 2048 skips the loop and is also logged
			// whole.
			if (info.length() < MAX_LENGTH) {
				Log.v(TAG, info);
				return;
			}
			//剩下的文本还是大于规定长度则继续重复截取并输出
			while (info.length() > MAX_LENGTH) {
				// For example, 5000 chars log as 2048 and 2048, and then the remaining 904 are
				// logged after the loop. d, i, w and e repeat this at their own levels.
				String logContent = info.substring(0, MAX_LENGTH);
				info = info.substring(MAX_LENGTH);
				Log.v(TAG, logContent);
			}
			//把剩余的文本输出
			Log.v(TAG, info);	
		}
	}
	
	/**
     * 输出DEBUG日志
     */
	public static void d(String TAG, String info){
		if (isDebug) {
			if (info.length() < MAX_LENGTH) {
				Log.d(TAG, info);
				return;
			}
			//剩下的文本还是大于规定长度则继续重复截取并输出
			while (info.length() > MAX_LENGTH) {
				String logContent = info.substring(0, MAX_LENGTH);
				info = info.substring(MAX_LENGTH);
				Log.d(TAG, logContent);
			}
			//把剩余的文本输出
			Log.d(TAG, info);	
		}
	}
	
	/**
     * 输出INFO日志
     */
	public static void i(String TAG, String info){
		if (isDebug) {
			if (info.length() < MAX_LENGTH) {
				Log.i(TAG, info);
				return;
			}
			//剩下的文本还是大于规定长度则继续重复截取并输出
			while (info.length() > MAX_LENGTH) {
				String logContent = info.substring(0, MAX_LENGTH);
				info = info.substring(MAX_LENGTH);
				Log.i(TAG, logContent);
			}
			//把剩余的文本输出
			Log.i(TAG, info);	
		}
	}
	
	/**
     * 输出WARNING日志
     */
	public static void w(String TAG, String info){
		if (isDebug) {
			if (info.length() < MAX_LENGTH) {
				Log.w(TAG, info);
				return;
			}
			//剩下的文本还是大于规定长度则继续重复截取并输出
			while (info.length() > MAX_LENGTH) {
				String logContent = info.substring(0, MAX_LENGTH);
				info = info.substring(MAX_LENGTH);
				Log.w(TAG, logContent);
			}
			//把剩余的文本输出
			Log.w(TAG, info);	
		}
	}
	
	/**
     * 输出ERROR日志
     */
	public static void e(String TAG, String info){
		if (isDebug) {
			if (info.length() < MAX_LENGTH) {
				Log.e(TAG, info);
				return;
			}
			//剩下的文本还是大于规定长度则继续重复截取并输出
			while (info.length() > MAX_LENGTH) {
				String logContent = info.substring(0, MAX_LENGTH);
				info = info.substring(MAX_LENGTH);
				Log.e(TAG, logContent);
			}
			//把剩余的文本输出
			Log.e(TAG, info);	
		}
	}
	
}
