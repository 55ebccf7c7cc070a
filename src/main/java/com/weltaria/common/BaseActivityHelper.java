/*
 * Reads screen width and height in pixels from the activity's resource display metrics, fresh on
 * each call.
 */
package com.weltaria.common;

import android.app.Activity;

public class BaseActivityHelper {

    /**
     * 屏幕宽度(像素)
     */
    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度(像素)
     */
    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }
}
