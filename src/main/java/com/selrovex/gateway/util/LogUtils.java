/*
 * Wraps android.util.Log at five levels, logging only while the private isDebug flag is true; it
 * starts true and no method here changes it. Each method splits a message longer than 2048
 * characters into consecutive 2048-character pieces, logged as separate entries under the same
 * tag, so the whole text comes out in order.
 */
package com.selrovex.gateway.util;

import android.util.Log;

public class LogUtils {
    private static boolean isDebug = true;

    public static void v(String tag, String msg) {
        if (isDebug) {
            long MAX_SIZE = 2048;// 单行日志，最大的限制是2048，超过此限制输出不完全
            // Messages of 2048 characters or fewer go out as one entry; a null msg throws
            // NullPointerException here.
            if (msg.length() < MAX_SIZE || msg.length() == MAX_SIZE) {
                Log.v(tag, msg);
            } else {
                // 循环逐行输出日志
                while (msg.length() > MAX_SIZE) {
                    // The cast is needed because substring takes int indices while MAX_SIZE is a
                    // long.
                    String substring = msg.substring(0, (int) MAX_SIZE);
                    msg = msg.substring((int) MAX_SIZE);
                    Log.v(tag, substring);
                }
                // The remainder here is always between 1 and 2048 characters, so no empty entry is
                // logged.
                Log.v(tag, msg);
            }
        }
    }

    /**
     * Same splitting as v, at debug level; i, w and e repeat it at their own levels.
     */
    public static void d(String tag, String msg) {
        if (isDebug) {
            long MAX_SIZE = 2048;// 单行日志，最大的限制是2048，超过此限制输出不完全
            if (msg.length() < MAX_SIZE || msg.length() == MAX_SIZE) {
                Log.d(tag, msg);
            } else {
                // 循环逐行输出日志
                while (msg.length() > MAX_SIZE) {
                    String substring = msg.substring(0, (int) MAX_SIZE);
                    msg = msg.substring((int) MAX_SIZE);
                    Log.d(tag, substring);
                }
                Log.d(tag, msg);
            }
        }
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            long MAX_SIZE = 2048;// 单行日志，最大的限制是2048，超过此限制输出不完全
            if (msg.length() < MAX_SIZE || msg.length() == MAX_SIZE) {
                Log.i(tag, msg);
            } else {
                // 循环逐行输出日志
                while (msg.length() > MAX_SIZE) {
                    String substring = msg.substring(0, (int) MAX_SIZE);
                    msg = msg.substring((int) MAX_SIZE);
                    Log.i(tag, substring);
                }
                Log.i(tag, msg);
            }
        }
    }

    public static void w(String tag, String msg) {
        if (isDebug) {
            long MAX_SIZE = 2048;// 单行日志，最大的限制是2048，超过此限制输出不完全
            if (msg.length() < MAX_SIZE || msg.length() == MAX_SIZE) {
                Log.w(tag, msg);
            } else {
                // 循环逐行输出日志
                while (msg.length() > MAX_SIZE) {
                    String substring = msg.substring(0, (int) MAX_SIZE);
                    msg = msg.substring((int) MAX_SIZE);
                    Log.w(tag, substring);
                }
                Log.w(tag, msg);
            }
        }
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            long MAX_SIZE = 2048;// 单行日志，最大的限制是2048，超过此限制输出不完全
            if (msg.length() < MAX_SIZE || msg.length() == MAX_SIZE) {
                Log.e(tag, msg);
            } else {
                // 循环逐行输出日志
                while (msg.length() > MAX_SIZE) {
                    String substring = msg.substring(0, (int) MAX_SIZE);
                    msg = msg.substring((int) MAX_SIZE);
                    Log.e(tag, substring);
                }
                Log.e(tag, msg);
            }
        }
    }
}
