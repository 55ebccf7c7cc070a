// Stand-in for the AdView SDK (not rebuilt here): answers an interstitial request on the main
// thread and shows a plain full-screen placeholder ad with a close button.
package com.kuaiyou.loader;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kuaiyou.loader.loaderInterface.AdViewInstlListener;

public class AdViewInstlManager {
    private final String appId;
    private AdViewInstlListener listener;

    public AdViewInstlManager(Activity activity, String appId, boolean flag) {
        this.appId = appId;
    }

    /** Setting the listener starts the request. */
    public void setOnAdViewListener(AdViewInstlListener listener) {
        this.listener = listener;
        AdViewBannerManager.answer(appId, listener::onAdReceived, listener::onAdFailedReceived);
    }

    /**
     * In this stub, showInstl always shows a fixed blue screen with the text "AdView interstitial"
     * and a close button, where the real SDK shows the interstitial it received.
     */
    public void showInstl(Activity activity) {
        final FrameLayout layout = new FrameLayout(activity);
        layout.setBackgroundColor(Color.rgb(0x15, 0x65, 0xC0));
        TextView ad = new TextView(activity);
        ad.setText("AdView interstitial");
        ad.setTextColor(Color.WHITE);
        ad.setGravity(Gravity.CENTER);
        ad.setOnClickListener(v -> listener.onAdClicked());
        layout.addView(ad, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> {
            ((ViewGroup) layout.getParent()).removeView(layout);
            listener.onAdClosed();
        });
        layout.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        activity.addContentView(layout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdDisplayed();
    }
}
