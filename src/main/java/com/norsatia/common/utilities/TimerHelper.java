/*
 * Turns a whole number into text of the form quotient by 60, a colon, then a two-digit remainder;
 * the String overload parses its input first.
 */
package com.norsatia.common.utilities;

public final class TimerHelper {

    /**
     * Null or non-numeric text gives "".
     */
    public static String convertToFormatTime(String time) {
        String chashProcessTaskTime;
        try {
            chashProcessTaskTime = convertToFormatTime(Integer.parseInt(time));
        } catch (Exception e) {
            chashProcessTaskTime = "";
        }
        return chashProcessTaskTime;
    }

    /**
     * 125 gives "2:05", and negatives become "0:00".
     */
    public static String convertToFormatTime(int time) {
        if (time < 0) {
            time = 0;
        }
        int hour = time / 60;
        int second = time - (hour * 60);
        String strTime = hour + ":";
        if (second < 10) {
            strTime += "0" + second;
        } else {
            strTime += second;
        }
        return strTime;
    }
}
