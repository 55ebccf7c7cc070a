// Stand-in for the mediation SDK (not rebuilt here): what the host's custom adapters share.
// The host drives an adapter and reads back the notifications it sent, in order.
package com.alimama.config.custom;

import android.app.Activity;

import com.alimama.config.MMUConfigInterface;
import com.taobao.newxp.network.SDKEntity;

import java.util.ArrayList;
import java.util.List;

public abstract class MMUCustomAdapter {
    public static final String REQUEST_SUCCESS = "RequestAdSuccess";
    public static final String REQUEST_FAIL = "RequestAdFail";
    public static final String SHOW_SUCCESS = "ShowSuccess";
    public static final String CLICKED = "Clicked";
    public static final String CLOSED = "Closed";

    /** Set once the host stops waiting for this adapter. */
    protected boolean isTimeOut = false;
    /** Every notification sent to the host, in order. */
    public final List<String> notifications = new ArrayList<>();
    private final MMUConfigInterface config;
    private final SDKEntity.Ration ration;

    protected MMUCustomAdapter(MMUConfigInterface config, SDKEntity.Ration ration) {
        this.config = config;
        this.ration = ration;
    }

    public Activity getMMUActivity() {
        return config.getActivity();
    }

    public String getAPPID() {
        return ration.key;
    }

    public void notifyMMUAdRequestAdSuccess() {
        notifications.add(REQUEST_SUCCESS);
    }

    public void notifyMMUAdRequestAdFail() {
        notifications.add(REQUEST_FAIL);
    }

    public void notifyMMUAdShowSuccess() {
        notifications.add(SHOW_SUCCESS);
    }

    public void notifyMMUAdClicked() {
        notifications.add(CLICKED);
    }

    public void notifyMMUAdCloseed() {
        notifications.add(CLOSED);
    }

    /** Called by the host when it stops waiting for an answer. */
    public void requestTimeOut() {
        isTimeOut = true;
    }

    public abstract void startRequestAd();

    public abstract void onFinishClearCache();
}
