// Stand-in for the mediation SDK (not rebuilt here): answers feed requests with ads made from
// the request itself, on the main thread.
package com.alimama.mobile.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alimama.config.MMUAdInfo;
import com.alimama.mobile.sdk.config.MMUFeedProperties;

import java.util.ArrayList;
import java.util.List;

public class MMUSDK {
    private Context app;
    private int requestCount = 0;
    /** Every ad handed out, in order. */
    public final List<MMUAdInfo> served = new ArrayList<>();

    public void init(Context context) {
        app = context;
    }

    public void attach(final MMUFeedProperties properties) {
        final String requestId = "request-" + (++requestCount);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(properties.slotId)) {
                properties.listener.onRequestFeedAdFail("no slot id", 1);
                return;
            }
            List<MMUAdInfo> ads = new ArrayList<>();
            for (int i = 1; i <= properties.reqCount; i++) {
                ads.add(new MMUAdInfo(String.format("slot %s ad %d %dx%d", properties.slotId, i,
                        properties.adWidth, properties.adHeight), requestId, properties.listener));
            }
            served.addAll(ads);
            properties.listener.onRequestFeedAdSuccess(requestId, ads);
        });
    }
}
