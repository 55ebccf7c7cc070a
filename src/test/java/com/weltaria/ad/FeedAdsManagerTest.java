/*
 * Checks FeedAdsManager against the SDK's feed answers. Ads from successive requests reach the
 * callback as content strings, and tracking by index hits only the latest batch. Empty or slotless
 * requests come back as failures. The callback flattens both outcomes into one answers list,
 * failures as message and code.
 */
package com.weltaria.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.alimama.config.MMUAdInfo;
import com.alimama.mobile.sdk.config.MMUSDKFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedAdsManagerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Manager and answers are new for each test, but the SDK's served list is shared, so served
     * indexes are offset by its starting size.
     */
    private final FeedAdsManager manager = new FeedAdsManager(activity);
    private final List<String> answers = new ArrayList<>();
    private final FeedAdsManager.AdsFeedCallback callback = new FeedAdsManager.AdsFeedCallback() {
        @Override
        public void onRequestFeedAdSuccess(String requestId, List<FeedAdsInfo> adList) {
            for (FeedAdsInfo info : adList) {
                answers.add(info.getContent());
            }
        }

        @Override
        public void onRequestFeedAdFail(String errMsg, int errCode) {
            answers.add(errMsg + " " + errCode);
        }
    };

    /**
     * Idles right after requesting so the posted answer reaches the callback before the test goes
     * on.
     */
    private void request(String slotId, int count) {
        manager.requestAds(slotId, count, callback);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void adsOfTwoRequestsAreListedAndTrackedByIndex() {
        List<MMUAdInfo> served = MMUSDKFactory.getMMUSDK().served;
        int first = served.size();
        manager.setAdSize(300, 250);
        request("slot-1", 3);
        request("slot-1", 2);
        // Three ads plus two ads, each adding one content string.
        assertEquals(5, answers.size());
        // Content holds the slot id and the size set before the request.
        assertTrue(answers.get(0), answers.get(0).contains("slot-1") && answers.get(0).contains("300x250"));

        // indexes count within the latest batch
        FrameLayout view = new FrameLayout(activity);
        // Served positions first+0 to first+2 are the first batch and first+3 to first+4 the
        // second, so index 1 of the latest batch is first+4.
        MMUAdInfo latestSecond = served.get(first + 4);
        manager.trackAds(FeedAdsManager.TrackType.TRACK_SHOW, 1, view);
        assertSame(view, latestSecond.shownIn);
        manager.trackAds(FeedAdsManager.TrackType.TRACK_CLICK, 1, view);
        assertEquals(1, latestSecond.clicks);
        // A click also reaches the SDK listener, which the manager logs under this tag.
        assertTrue(ShadowLog.getLogsForTag("munion FEED").stream().anyMatch(log -> log.msg.contains("点击上报")));

        // Draw and close tracking, and an index past the latest batch (2 of 2 ads), change no ad:
        // the checks below find the other served ads untouched.
        manager.trackAds(FeedAdsManager.TrackType.TRACK_DRAW, 0, view);
        manager.trackAds(FeedAdsManager.TrackType.TRACK_CLOSE, 0, view);
        manager.trackAds(FeedAdsManager.TrackType.TRACK_CLICK, 2, view);
        assertNull(served.get(first + 3).shownIn);
        assertEquals(0, served.get(first + 3).clicks);
        assertEquals(0, served.get(first + 2).clicks);
        assertNull(served.get(first + 1).shownIn);
    }

    @Test
    public void noAdsOrNoSlotReachTheCallbackAsFailures() {
        request("slot-1", 0);
        request("", 3);
        // The empty list fails with code 0 and the missing slot id with code 1, in request order.
        assertEquals(List.of("Feed adList is empty 0", "no slot id 1"), answers);
    }
}
