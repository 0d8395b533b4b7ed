/*
 * Converts dp sizes to whole pixels using the screen density of the given context.
 */
package com.norsatia.util;

import android.content.Context;

/**
 * Converts sizes given in dp to pixels for the screen's density.
 */
public class DisplayUtil {

    private DisplayUtil() {
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel for positive sizes: 10 dp at
        // density 2.625 is 26.25, plus 0.5 is 26.75, which gives 26.
        return (int) (dpValue * scale + 0.5f);
    }
}
