/*
 * Exercises the GDT native interstitial adapter end to end. The request reads APPID and
 * PLACEMENTID from the JSON key, the native ad's picture is fetched through Volley, and only then
 * does the host hear success. Showing adds a RelativeLayout overlay: child 0 is the picture, child
 * 1 the close control, child 2 the icon strip with description and title. Because loading crosses
 * threads, the tests poll with await, which other tests reuse. Layout numbers follow the class
 * comment's 320x470 screen.
 */
package com.weltaria.ads.afp.custom;

import static com.alimama.config.custom.MMUCustomAdapter.CLICKED;
import static com.alimama.config.custom.MMUCustomAdapter.CLOSED;
import static com.alimama.config.custom.MMUCustomAdapter.REQUEST_FAIL;
import static com.alimama.config.custom.MMUCustomAdapter.REQUEST_SUCCESS;
import static com.alimama.config.custom.MMUCustomAdapter.SHOW_SUCCESS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.taobao.newxp.network.SDKEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.function.BooleanSupplier;

/** The default screen here is 320x470 px at density 1: the icon strip is 70 px high. */
@RunWith(RobolectricTestRunner.class)
public class GDTInterstitialCustomAdapterTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ViewGroup content = activity.findViewById(android.R.id.content);

    /** Lets the main looper run until Volley has delivered what the condition waits for. */
    public static void await(BooleanSupplier condition) {
        // Polls for up to ten seconds: each round runs the main looper, tests the condition, then
        // sleeps 20 ms so Volley's worker threads can progress.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Fails the test with "timed out" once the deadline passes without the condition
            // holding.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure rather than being ignored.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Requests without idling; callers await the answer themselves.
     */
    private GDTInterstitialCustomAdapter request(String key) {
        GDTInterstitialCustomAdapter adapter = new GDTInterstitialCustomAdapter(() -> activity,
                new SDKEntity.Ration(key));
        adapter.startRequestAd();
        return adapter;
    }

    /** Requests, waits for the picture and shows; returns the overlay. */
    private RelativeLayout loadAndShow(GDTInterstitialCustomAdapter adapter) {
        List<String> notes = adapter.notifications;
        // Waits until the newest notification is a success, which also works when an adapter fed a
        // new ad already has earlier entries.
        await(() -> !notes.isEmpty() && notes.get(notes.size() - 1).equals(REQUEST_SUCCESS));
        adapter.startShowAd();
        // The overlay is the last child of the content frame.
        return (RelativeLayout) content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void nativeInterstitialIsLoadedShownClickedAndClosed() {
        GDTInterstitialCustomAdapter adapter = request("{\"APPID\":\"app-1\",\"PLACEMENTID\":\"place-1\"}");
        RelativeLayout overlay = loadAndShow(adapter);
        ViewGroup strip = (ViewGroup) overlay.getChildAt(2);
        // The strip appears only once its icon loads, which can be after the picture.
        await(() -> strip.getVisibility() == View.VISIBLE);
        NativeADDataRef ad = NativeAD.LOADED.get(NativeAD.LOADED.size() - 1);
        assertEquals(ad.getDesc(), ((TextView) strip.getChildAt(1)).getText().toString());
        assertEquals(ad.getTitle(), ((TextView) strip.getChildAt(2)).getText().toString());
        // Strip child 1 holds the description and child 2 the title, with four children in all.
        assertEquals(4, strip.getChildCount());
        // 640x320 scaled to 90% of the width; picture and strip centred together
        View picture = overlay.getChildAt(0);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) picture.getLayoutParams();
        // Worked: 90% of 320 is 288, and the 2:1 picture is 144 high; 470 - 70 - 144 leaves 256,
        // split in half, so topMargin is 128.
        assertEquals(288, params.width);
        assertEquals(144, params.height);
        assertEquals((470 - 70 - 144) / 2, params.topMargin);
        // Showing reports exactly one exposure to the native ad.
        assertEquals(1, ad.exposures);

        // A picture click reaches the ad and the host; clicking child 1 then removes the overlay.
        picture.performClick();
        assertEquals(1, ad.clicks);
        overlay.getChildAt(1).performClick();
        assertEquals(-1, content.indexOfChild(overlay));
        // Showing again after close is answered with REQUEST_FAIL, the last entry expected below.
        adapter.startShowAd();
        assertEquals(List.of(REQUEST_SUCCESS, SHOW_SUCCESS, CLICKED, CLOSED, REQUEST_FAIL), adapter.notifications);
    }

    /**
     * This qualifier gives an 800 by 300 px screen at density 1.
     */
    @Test
    @Config(qualifiers = "w800dp-h300dp")
    public void aWideScreenScalesThePictureToItsHeight() {
        RelativeLayout overlay = loadAndShow(request("{\"APPID\":\"app-1\",\"PLACEMENTID\":\"place-1\"}"));
        // Height limits here, so the 2:1 picture is 400 wide, under 90% of 800, which is 720.
        ViewGroup.LayoutParams params = overlay.getChildAt(0).getLayoutParams();
        // 90% of 300 less the strip leaves 200 px for the picture's height
        assertEquals(400, params.width);
        assertEquals(200, params.height);
    }

    @Test
    public void badKeysAndALateAdReportFailureOrNothing() {
        // A key without PLACEMENTID fails at once, before any looper run.
        assertEquals(List.of(REQUEST_FAIL), request("{\"APPID\":\"app-1\"}").notifications);
        GDTInterstitialCustomAdapter late = request("{\"APPID\":\"app-1\",\"PLACEMENTID\":\"place-1\"}");
        // Marked timed out before its ad arrives; the test expects the host to hear nothing from
        // this adapter afterwards.
        late.requestTimeOut();
        // Empty ids: the test expects this request to end in one failure.
        GDTInterstitialCustomAdapter empty = request("{\"APPID\":\"\",\"PLACEMENTID\":\"\"}");
        // by the time a later request has its picture, the late ad would have had its own
        loadAndShow(request("{\"APPID\":\"app-1\",\"PLACEMENTID\":\"place-1\"}"));
        assertEquals(List.of(REQUEST_FAIL), empty.notifications);
        assertEquals(List.of(), late.notifications);
    }

    @Test
    public void failedPicturesFailTheRequestAndAFailedIconLeavesTheLogo() {
        GDTInterstitialCustomAdapter adapter = request("{\"APPID\":\"app-1\",\"PLACEMENTID\":\"place-1\"}");
        ViewGroup strip = (ViewGroup) loadAndShow(adapter).getChildAt(2);
        await(() -> strip.getVisibility() == View.VISIBLE);
        // Swaps the file name in the working picture URL to get a URL whose image fails to load.
        String picture = NativeAD.LOADED.get(NativeAD.LOADED.size() - 1).getImgUrl();
        String missing = picture.replace("picture.png", "missing.png");

        // Feeds an ad straight in: after the earlier success and show, a failed picture adds
        // REQUEST_FAIL as the third notification.
        adapter.onADLoaded(List.of(new NativeADDataRef("t", "d", missing, missing)));
        await(() -> adapter.notifications.size() == 3);
        assertEquals(REQUEST_FAIL, adapter.notifications.get(2));

        // A good picture with a failed icon still succeeds and shows; once the overlay has four
        // children, the strip stays GONE.
        adapter.onADLoaded(List.of(new NativeADDataRef("t", "d", picture, missing)));
        RelativeLayout overlay = loadAndShow(adapter);
        await(() -> overlay.getChildCount() == 4);
        assertEquals(View.GONE, overlay.getChildAt(2).getVisibility());
    }
}
