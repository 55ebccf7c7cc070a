// Stand-in for the mediation SDK (not rebuilt here): one feed ad request.
package com.alimama.mobile.sdk.config;

import android.app.Activity;

import com.alimama.listener.MMUFeedListener;

public class MMUFeedProperties {
    public final Activity activity;
    public final String slotId;
    public int reqCount;
    public MmuProperties.ACCT acct;
    public MMUFeedListener listener;
    public int adWidth;
    public int adHeight;

    public MMUFeedProperties(Activity activity, String slotId) {
        this.activity = activity;
        this.slotId = slotId;
    }

    public void setReqCount(int reqCount) {
        this.reqCount = reqCount;
    }

    public void setAcct(MmuProperties.ACCT acct) {
        this.acct = acct;
    }

    public void setMMUFeedListener(MMUFeedListener listener) {
        this.listener = listener;
    }

    public void setAdSize(int width, int height) {
        adWidth = width;
        adHeight = height;
    }
}
