// Stand-in for the mediation SDK (not rebuilt here): one feed ad, recording its show and clicks.
package com.alimama.config;

import android.view.ViewGroup;

import com.alimama.listener.MMUFeedListener;

public class MMUAdInfo {
    private final String content;
    private final String requestId;
    private final MMUFeedListener listener;
    /** Where the ad was reported shown, or null. */
    public ViewGroup shownIn;
    public int clicks = 0;

    public MMUAdInfo(String content, String requestId, MMUFeedListener listener) {
        this.content = content;
        this.requestId = requestId;
        this.listener = listener;
    }

    public String getContent() {
        return content;
    }

    public void attachAdView(ViewGroup group) {
        shownIn = group;
    }

    public void onClickAd() {
        clicks++;
        listener.onClicked(requestId);
    }
}
