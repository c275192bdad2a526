package com.quabevel.live.cloud.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 版本工具类
 */
public class VersionUtil {

    /**
     * The app's versionName, or "" if the package cannot be found.
     */
    public static String getLocalVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * True iff dotted version a is strictly newer than b, comparing numeric segments, with missing
     * segments as 0 (1.2 equals 1.2.0). A null or empty a is never newer.
     */
    public static boolean newer(String a, String b) {
        if (a == null || a.isEmpty()) {
            return false;
        }
        String[] x = a.split("\\.");
        String[] y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = segment(x, i) - segment(y, i);
            if (diff != 0) {
                return diff > 0;
            }
        }
        return false;
    }

    private static int segment(String[] parts, int i) {
        return i < parts.length && !parts[i].isEmpty() ? Integer.parseInt(parts[i].trim()) : 0;
    }
}
