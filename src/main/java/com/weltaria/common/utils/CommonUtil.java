/*
 * Converts dp to pixels by display density, adding 0.5 before truncating: 3.3 dp at density 1.5
 * gives 4.95, which becomes 5.
 */
package com.weltaria.common.utils;

import android.content.Context;

public class CommonUtil {

    /**
     * dp 转为像素
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
