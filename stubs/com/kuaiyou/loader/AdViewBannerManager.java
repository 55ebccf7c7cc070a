// Stand-in for the AdView SDK (not rebuilt here): answers a banner request on the main thread
// and gives a plain placeholder ad view that reports its display and clicks.
package com.kuaiyou.loader;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kuaiyou.loader.loaderInterface.AdViewBannerListener;

import java.util.function.Consumer;

public class AdViewBannerManager {
    public static final int BANNER_AUTO_FILL = 0;
    public static final int BANNER_728X90 = 1;

    private final Activity activity;
    private final String appId;
    private final int size;
    private boolean showCloseBtn = true;
    private boolean openAnim = false;
    private AdViewBannerListener listener;
    private TextView adView;

    public AdViewBannerManager(Activity activity, String appId, int size, boolean flag) {
        this.activity = activity;
        this.appId = appId;
        this.size = size;
    }

    public void setShowCloseBtn(boolean showCloseBtn) {
        this.showCloseBtn = showCloseBtn;
    }

    public void setOpenAnim(boolean openAnim) {
        this.openAnim = openAnim;
    }

    /** Setting the listener starts the request. */
    public void setOnAdViewListener(final AdViewBannerListener listener) {
        this.listener = listener;
        answer(appId, listener::onAdReceived, listener::onAdFailedReceived);
    }

    /** Answers a request on the main thread: a failure for an empty app id, else an ad. */
    static void answer(String appId, Runnable received, Consumer<String> failed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(appId)) {
                failed.accept("empty app id");
            } else {
                received.run();
            }
        });
    }

    public View getAdViewLayout() {
        if (adView == null) {
            int width = size == BANNER_728X90 ? 728
                    : activity.getResources().getDisplayMetrics().widthPixels;
            adView = new TextView(activity);
            adView.setText("AdView banner");
            adView.setTextColor(Color.WHITE);
            adView.setBackgroundColor(Color.rgb(0x2E, 0x7D, 0x32));
            adView.setGravity(Gravity.CENTER);
            adView.setLayoutParams(new ViewGroup.LayoutParams(width, 90));
            adView.setOnClickListener(v -> listener.onAdClicked());
            adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    listener.onAdDisplayed();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return adView;
    }
}
