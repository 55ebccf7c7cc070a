/*
 * Drives the AdView banner and interstitial adapters as the mediation host would, on a Robolectric
 * activity. It checks the notifications they send back and the views they leave in the content
 * frame. A request completes only after the main looper is idled, and the key is JSON whose Adview
 * field is the app id. It covers the auto-fill and 728x90 banner sizes, the full interstitial
 * cycle, and the failure paths.
 */
package com.weltaria.ads.afp.custom;

import static com.alimama.config.custom.MMUCustomAdapter.CLICKED;
import static com.alimama.config.custom.MMUCustomAdapter.CLOSED;
import static com.alimama.config.custom.MMUCustomAdapter.REQUEST_FAIL;
import static com.alimama.config.custom.MMUCustomAdapter.REQUEST_SUCCESS;
import static com.alimama.config.custom.MMUCustomAdapter.SHOW_SUCCESS;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.taobao.newxp.network.SDKEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdViewCustomAdapterTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ViewGroup content = activity.findViewById(android.R.id.content);

    /**
     * Builds a banner from the given JSON key, requests, and idles so the posted answer is
     * delivered before returning.
     */
    private AdViewBannerCustomAdapter requestBanner(String key) {
        AdViewBannerCustomAdapter banner = new AdViewBannerCustomAdapter(() -> activity, new SDKEntity.Ration(key));
        banner.startRequestAd();
        shadowOf(Looper.getMainLooper()).idle();
        return banner;
    }

    @Test
    public void bannerIsShownAndClearedOnAnAutoFillScreen() {
        AdViewBannerCustomAdapter banner = requestBanner("{\"Adview\":\"app-1\"}");
        assertEquals(List.of(REQUEST_SUCCESS), banner.notifications);
        // The banner container is the content frame's first child, and its first child is the ad
        // view, as wide as the screen in pixels on a normal screen.
        ViewGroup container = (ViewGroup) content.getChildAt(0);
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels,
                container.getChildAt(0).getLayoutParams().width);

        // Clearing removes the ad view from the container.
        banner.onFinishClearCache();
        assertEquals(0, container.getChildCount());
    }

    /**
     * The xlarge qualifier gives a large screen, where the banner uses the fixed 728 by 90 size
     * instead of filling the width.
     */
    @Test
    @Config(qualifiers = "xlarge")
    public void largeScreenGetsA728x90Banner() {
        requestBanner("{\"Adview\":\"app-1\"}");
        ViewGroup.LayoutParams params = ((ViewGroup) content.getChildAt(0)).getChildAt(0).getLayoutParams();
        assertEquals(728, params.width);
        assertEquals(90, params.height);
    }

    @Test
    public void interstitialIsRequestedShownClickedAndClosed() {
        AdViewInterstitialCustomAdapter instl = new AdViewInterstitialCustomAdapter(() -> activity,
                new SDKEntity.Ration("{\"Adview\":\"app-1\"}"));
        instl.startRequestAd();
        shadowOf(Looper.getMainLooper()).idle();
        // Child 0 of the shown ad is clicked as the ad; child 1 is the close control, which
        // removes the ad.
        instl.startShowAd();
        ViewGroup ad = (ViewGroup) content.getChildAt(0);
        ad.getChildAt(0).performClick();
        ad.getChildAt(1).performClick();
        // One notification per step, in order, and the content frame is empty after closing.
        assertEquals(List.of(REQUEST_SUCCESS, SHOW_SUCCESS, CLICKED, CLOSED), instl.notifications);
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void badKeysAndAFinishingActivityGiveRequestFailure() {
        // A missing field, unparsable JSON and an empty app id each give a single failure and add
        // no view.
        assertEquals(List.of(REQUEST_FAIL), requestBanner("{\"Other\":\"app-1\"}").notifications);
        assertEquals(List.of(REQUEST_FAIL), requestBanner("not json").notifications);
        assertEquals(List.of(REQUEST_FAIL), requestBanner("{\"Adview\":\"\"}").notifications);
        assertEquals(0, content.getChildCount());
        AdViewInterstitialCustomAdapter badInstl = new AdViewInterstitialCustomAdapter(() -> activity,
                new SDKEntity.Ration("not json"));
        badInstl.startRequestAd();
        // An unparsable key fails at once, with no looper run.
        assertEquals(List.of(REQUEST_FAIL), badInstl.notifications);

        AdViewInterstitialCustomAdapter instl = new AdViewInterstitialCustomAdapter(() -> activity,
                new SDKEntity.Ration("{\"Adview\":\"app-1\"}"));
        instl.startRequestAd();
        shadowOf(Looper.getMainLooper()).idle();
        // With the activity finishing, showing reports a request failure and adds no view.
        activity.finish();
        instl.startShowAd();
        assertEquals(List.of(REQUEST_SUCCESS, REQUEST_FAIL), instl.notifications);
        assertEquals(0, content.getChildCount());
    }
}
