/*
 * Demonstration tests that drive each piece of the library on a Robolectric activity and print
 * what comes back instead of asserting. Each test builds an adapter or manager against the same
 * activity. It runs the main looper, directly or through the shared await helper, so posted
 * answers arrive. It then prints the notifications the host received and the view tree under the
 * content frame. Ads are found by position: the newest child of the content frame, and fixed child
 * indexes inside it.
 */
package com.weltaria;

import static com.weltaria.ads.afp.custom.GDTInterstitialCustomAdapterTest.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alimama.config.MMUAdInfo;
import com.alimama.mobile.sdk.config.MMUSDKFactory;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.taobao.newxp.network.SDKEntity;
import com.weltaria.ad.FeedAdsInfo;
import com.weltaria.ad.FeedAdsManager;
import com.weltaria.ads.afp.custom.AdViewBannerCustomAdapter;
import com.weltaria.ads.afp.custom.AdViewInterstitialCustomAdapter;
import com.weltaria.ads.afp.custom.GDTInterstitialCustomAdapter;
import com.weltaria.common.helpers.GDPRHelperTemplate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Runs each job of the library as an app and the mediation host would, on Robolectric, and
 * prints what comes back: mvn -B test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    /**
     * JUnit builds a new instance per test, so each test gets a fresh activity; content is its
     * android.R.id.content frame, where added views land.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ViewGroup content = activity.findViewById(android.R.id.content);

    /**
     * Runs the tasks queued on the main looper, which is where posted answers are delivered;
     * without it no callback fires.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Prints a view tree: each view's class, size and text. */
    private static void print(View view, String indent) {
        // Every printed view must have layout params; width and height print raw, so MATCH_PARENT
        // and WRAP_CONTENT show as -1 and -2.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        System.out.println(indent + view.getClass().getSimpleName() + " " + params.width + "x" + params.height
                + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "")
                + (view.getVisibility() == View.GONE ? " (hidden)" : ""));
        // Recurses depth first, adding two spaces of indent per level.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    @Test
    public void gdprHelper() {
        GDPRHelperTemplate helper = GDPRHelperTemplate.getInstance();
        // Both GDPR calls answer through their lambdas, so the test just prints whatever message
        // comes back.
        helper.showGDPRInLuncherAct(activity, msg -> System.out.println("GDPR consent form: " + msg));
        helper.requestGDPRInfo(activity, new String[] {"pub-1"}, msg -> System.out.println("GDPR consent info: " + msg));
        System.out.println("GDPR dialog shown: " + helper.isShowGDPRDialog() + ", consent status: "
                + helper.getGDPRConsentStatus(activity) + ", in EEA: " + helper.isRequestLocationInEeaOrUnknown(activity)
                + ", init SDK: " + helper.needInitSDK(activity));
    }

    @Test
    public void adViewBannerAndInterstitial() {
        // The Ration key is JSON whose Adview field gives the app id; the adapter tests show a
        // missing, empty or unparsable key fails the request.
        AdViewBannerCustomAdapter banner = new AdViewBannerCustomAdapter(() -> activity,
                new SDKEntity.Ration("{\"Adview\":\"demo-app\"}"));
        banner.startRequestAd();
        // The banner's answer is posted to the main looper, so the host hears nothing until this
        // runs.
        idle();
        System.out.println("AdView banner host got: " + banner.notifications + "; the activity shows:");
        print(content, "  ");
        // Empties the banner container, but the container itself stays in the content frame for
        // the later print.
        banner.onFinishClearCache();

        AdViewInterstitialCustomAdapter instl = new AdViewInterstitialCustomAdapter(() -> activity,
                new SDKEntity.Ration("{\"Adview\":\"demo-app\"}"));
        instl.startRequestAd();
        idle();
        // Showing comes only after idle has delivered the request's success; the adapter test
        // shows a finishing activity turns a show into a failure.
        instl.startShowAd();
        // The interstitial is the last child added to the content frame.
        ViewGroup ad = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        System.out.println("AdView interstitial shown; the activity shows:");
        print(content, "  ");
        // Child 0 is the ad, whose click the host hears as CLICKED; child 1 closes it, giving
        // CLOSED and removing the ad.
        ad.getChildAt(0).performClick();
        ad.getChildAt(1).performClick();
        System.out.println("AdView interstitial host got: " + instl.notifications);
    }

    @Test
    public void gdtNativeInterstitial() {
        // APPID and PLACEMENTID must both be present and non-empty in the JSON key, as the GDT
        // adapter tests check.
        GDTInterstitialCustomAdapter gdt = new GDTInterstitialCustomAdapter(() -> activity,
                new SDKEntity.Ration("{\"APPID\":\"demo-app\",\"PLACEMENTID\":\"demo-place\"}"));
        gdt.startRequestAd();
        // The picture arrives through Volley on another thread, so one idle is not enough; await
        // keeps idling until the host has heard something.
        await(() -> !gdt.notifications.isEmpty());
        gdt.startShowAd();
        ViewGroup overlay = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        // Overlay child 2 is the icon strip, made visible only once its icon is in; printed
        // earlier it would show as hidden.
        await(() -> overlay.getChildAt(2).getVisibility() == View.VISIBLE);
        System.out.println("GDT interstitial shown; the overlay holds:");
        print(overlay, "  ");
        // Child 0 is the picture and child 1 the close control, matching the clicks in the GDT
        // adapter test.
        overlay.getChildAt(0).performClick();
        overlay.getChildAt(1).performClick();
        // NativeAD.LOADED keeps loaded ads in order, so the last is this request's ad with its
        // exposure and click counters.
        NativeADDataRef ref = NativeAD.LOADED.get(NativeAD.LOADED.size() - 1);
        System.out.println("GDT ad saw " + ref.exposures + " exposure(s), " + ref.clicks + " click(s); host got: "
                + gdt.notifications);
    }

    @Test
    public void feedAds() {
        FeedAdsManager manager = new FeedAdsManager(activity);
        // Set before requesting; each ad's content carries the size, for example 300x250.
        manager.setAdSize(300, 250);
        FeedAdsManager.AdsFeedCallback callback = new FeedAdsManager.AdsFeedCallback() {
            @Override
            public void onRequestFeedAdSuccess(String requestId, List<FeedAdsInfo> adList) {
                System.out.println("Feed " + requestId + ":");
                for (FeedAdsInfo info : adList) {
                    System.out.println("  " + info.getContent());
                }
            }

            @Override
            public void onRequestFeedAdFail(String errMsg, int errCode) {
                System.out.println("Feed request failed: " + errMsg + " (" + errCode + ")");
            }
        };
        List<MMUAdInfo> served = MMUSDKFactory.getMMUSDK().served;
        // The SDK's served list is shared across tests and only grows, so this run's ads start at
        // its current size.
        int first = served.size();
        manager.requestAds("demo-slot", 3, callback);
        manager.requestAds("demo-slot", 2, callback);
        // A request for zero ads reaches the callback as a failure, as FeedAdsManagerTest checks.
        manager.requestAds("demo-slot", 0, callback);
        // The three answers were posted in order, so one idle delivers three ads, then two, then
        // the failure.
        idle();
        // Index 1 counts within the latest batch of ads; the loop below shows which served ad took
        // the show and the click.
        manager.trackAds(FeedAdsManager.TrackType.TRACK_SHOW, 1, content);
        manager.trackAds(FeedAdsManager.TrackType.TRACK_CLICK, 1, content);
        // Prints, for each ad served by these requests, whether it was attached to a view and how
        // often it was clicked.
        for (int i = first; i < served.size(); i++) {
            System.out.println("Feed ad " + (i - first) + " shown: " + (served.get(i).shownIn != null)
                    + ", clicks: " + served.get(i).clicks);
        }
    }
}
