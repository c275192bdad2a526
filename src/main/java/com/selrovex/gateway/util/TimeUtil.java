/*
 * Formats a count of seconds as a zero-padded Chinese hours, minutes and seconds string, dropping
 * leading zero units.
 */
package com.selrovex.gateway.util;

public class TimeUtil {
    public static String getTimeString(int time){
        StringBuilder s = new StringBuilder();
        // Example: 3725 gives a=1, b=2, c=5 and "01时02分05秒"; 125 gives a=0 and "02分05秒".
        int a = time / (60 * 60);
        int b = time / 60 % 60;
        int c = time % 60;
        if (a > 0) {
            s.append(getFormat2(a)).append("时").append(getFormat2(b)).append("分").append(getFormat2(c)).append("秒");
        } else if (b > 0) {
            s.append(getFormat2(b)).append("分").append(getFormat2(c)).append("秒");
        } else {
            s.append(getFormat2(c)).append("秒");
        }
        return s.toString();
    }

    public static String getFormat2(int time) {
        // Pads only one-character results, so -5 stays "-5".
        String s = "" + time;
        if (s.length() > 1) {
            return s;
        } else {
            return "0" + s;
        }
    }
}
