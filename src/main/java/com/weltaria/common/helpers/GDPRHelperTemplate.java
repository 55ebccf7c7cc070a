/*
 * Supplies a consent helper that may be replaced at runtime. getInstance first loads a named class
 * by reflection and returns what its static getInstance gives. If any step throws an Exception, it
 * falls back to one lazily made local instance. That fallback only stores a dialog flag in memory,
 * reports failure to listeners at once and returns fixed values.
 */
package com.weltaria.common.helpers;

import android.content.Context;

public class GDPRHelperTemplate {

    public final static String TAG = "GDPRHelper";
    private static GDPRHelperTemplate instance;
    private boolean isShowGDPRDialog = false;

    public synchronized static GDPRHelperTemplate getInstance() {

        try {
            // The lookup runs again on every call; nothing is cached.
            Class<?> clazz = Class.forName("com.google.ads.consent.GDPRHelper");
            // The target is null because getInstance is static. A result of another type throws
            // ClassCastException, which also leads to the fallback.
            return (GDPRHelperTemplate) clazz.getMethod("getInstance").invoke(null);
        } catch (Exception e) {
            // The method is synchronized, so concurrent first calls still make only one fallback
            // instance.
            if (instance == null) {
                instance = new GDPRHelperTemplate();
            }
            return instance;
        }


    }

    /**
     * 在LuncherActivity中显示GDPR
     * @param activity
     * @param listener
     */
    public void showGDPRInLuncherAct(Context activity, GDPRConsentFormListener listener) {
        // The listener is called synchronously with an error before this method returns, so it
        // must not be null.
        listener.onConsentFormError("没有加入GDPR，直接返回");
    }

    /**
     * 保存LuncherActivity启动的标记
     * @param holder
     */
    public void saveLuncherActShowFlag(Context holder) {

    }


    public boolean isShowGDPRDialog() {
        return isShowGDPRDialog;
    }

    public void setShowGDPRDialog(boolean showGDPRDialog) {
        isShowGDPRDialog = showGDPRDialog;
    }



    public void requestGDPRInfo(Context activity, String[] PUBLISHER_ID,
                                GDPRConsentInfoUpdateListener listener) {
        // The publisher IDs are ignored; the failure callback runs at once.
        listener.onFailedToUpdateConsentInfo("没有加入GDPR，直接返回");
    }

    public void showGDPRInApp(Context activity){

    }

    public int getGDPRConsentStatus(Context context) {
        // This always returns 0, whatever the context.
        return 0;
    }

    public boolean isRequestLocationInEeaOrUnknown(Context context) {
        return false;
    }

    public boolean needInitSDK(Context context) {
        // This always returns true.
        return true;
    }
}
