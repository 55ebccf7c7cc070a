/*
 * Builds the two lookup tables an ad framework starts from: one maps a manager name to a manager
 * object, and the other maps each ad format key to the adapter classes registered for it. Both
 * methods are static and keep no state between calls. Each call returns a newly built HashMap, so
 * a caller may change the result without affecting later calls. Exceptions while building are
 * swallowed, so a map may come back partly or wholly empty but never null, and both maps are
 * logged at debug level before being returned.
 */
package com.weltaria.ad;

import com.jh.adapters.AdtaloBannerAdapter;
import com.jh.adapters.AdtaloIntertitialAdapter;
import com.jh.adapters.AdtaloNativeAdapter;
import com.jh.adapters.AdtaloSplashAdapter;
import com.jh.adapters.AdtaloVideoAdapter;
import com.jh.adapters.AdviewBannerAdapter;
import com.jh.adapters.AdviewInterstitialAdapter;
import com.jh.adapters.AdviewSplashAdapter;
import com.jh.adapters.AdviewVideoAdapter;
import com.jh.adapters.BaiduBannerAdapter;
import com.jh.adapters.BaiduInterstitialAdapter;
import com.jh.adapters.BaiduNativeAdapter;
import com.jh.adapters.BaiduSplashAdapter;
import com.jh.adapters.BaiduVideoAdapter;
import com.jh.adapters.DBTApiApp;
import com.jh.adapters.DBTApiBannerAdapter;
import com.jh.adapters.DBTApiInterstitialAdapter;
import com.jh.adapters.DBTApiNativeAdapter;
import com.jh.adapters.DBTApiSplashAdapter;
import com.jh.adapters.DBTApiVideoAdapter;
import com.jh.adapters.DBTApiVideoIntersAdapter;
import com.jh.adapters.GDTBanner2Adapter;
import com.jh.adapters.GDTBannerAdapter;
import com.jh.adapters.GDTExpressAdapter;
import com.jh.adapters.GDTExpressInterstitialAdapter;
import com.jh.adapters.GDTExpressSplashAdapter;
import com.jh.adapters.GDTInters2Adapter;
import com.jh.adapters.GDTInters2FullVideoAdapter;
import com.jh.adapters.GDTInterstitialAdapter;
import com.jh.adapters.GDTNative2Adapter;
import com.jh.adapters.GDTNative2BannerAdapter;
import com.jh.adapters.GDTNative2IntersAdapter;
import com.jh.adapters.GDTNative2SplashAdapter;
import com.jh.adapters.GDTNativeAdapter;
import com.jh.adapters.GDTNativeBannerAdapter;
import com.jh.adapters.GDTNativeIntersAdapter;
import com.jh.adapters.GDTNativeSplashAdapter;
import com.jh.adapters.GDTSplashAdapter;
import com.jh.adapters.GDTVideoAdapter;
import com.jh.adapters.MintegralBannerAdapter;
import com.jh.adapters.MintegralInterstitialAdapter;
import com.jh.adapters.MintegralVideoAdapter;
import com.jh.adapters.MintegralVideoInterstitialAdapter;
import com.jh.adapters.OneWayVideoAdapter;
import com.jh.adapters.SigmobAdApp;
import com.jh.adapters.SigmobVideoAdapter;
import com.jh.adapters.SigmobVideoInterstitialAdapter;
import com.jh.adapters.TTAdBannerAdapter;
import com.jh.adapters.TTAdExpressBannerAdapter;
import com.jh.adapters.TTAdExpressInterstitialAdapter;
import com.jh.adapters.TTAdFSVideoAdapter;
import com.jh.adapters.TTAdInterstitialAdapter;
import com.jh.adapters.TTAdNativeAdapter;
import com.jh.adapters.TTAdNativeBannerAdapter;
import com.jh.adapters.TTAdNativeInterstitialAdapter;
import com.jh.adapters.TTAdSplashAdapter;
import com.jh.adapters.TTAdVideoAdapter;
import com.jh.adapters.UniplayBannerAdapter;
import com.jh.adapters.UniplayInterstitialAdapter;
import com.jh.adapters.UniplayVideoAdapter;
import com.jh.manager.DAUAdsManagerBase;
import com.jh.manager.DAUAdsManagerDBT;
import com.jh.utils.DAULogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Has no fields, so both methods are stateless builders of registration maps.
 */
public class AdsClassLoader {

    /**
     * Returns at most one entry, keyed "DAUAdsManagerDBT". If the constructor or getInstance
     * throws an Exception, the catch leaves the map empty instead of passing the error on, so
     * callers must cope with an empty map.
     */
    public static HashMap<String, DAUAdsManagerBase> getManagerClass() {
        HashMap<String, DAUAdsManagerBase> mManagerMap = new HashMap<>();
        try {
            // Instantiate the manager before fetching its shared instance
            new DAUAdsManagerDBT();
            // The key is a fixed string rather than a class name read at runtime, so renaming the
            // class does not change how callers look the manager up.
            mManagerMap.put("DAUAdsManagerDBT", DAUAdsManagerDBT.getInstance());
        } catch (Exception e) {
        }
        // The log line runs whether or not the entry was added, so an empty map shows up in debug
        // output.
        DAULogger.LogDByDebug("DAUAdsManagerLoader  mManagerMap : " + mManagerMap);
        return mManagerMap;
    }

    /**
     * Returns Class objects, not instances, so creating adapters is left to whoever reads the map.
     */
    public static HashMap<String, List<Class<?>>> getAdapterClass() {
        HashMap<String, List<Class<?>>> mAdapterMap = new HashMap<>();

        // There is one list per format. ArrayList keeps insertion order, so each list holds its
        // classes in the order they are added below.
        List<Class<?>> ad_app = new ArrayList<>();
        List<Class<?>> ad_banner = new ArrayList<>();
        List<Class<?>> ad_inters = new ArrayList<>();
        List<Class<?>> ad_splash = new ArrayList<>();
        List<Class<?>> ad_video = new ArrayList<>();
        List<Class<?>> ad_native = new ArrayList<>();

        // When every add succeeds, the lists hold 2 app, 13 banner, 19 inters, 9 splash, 10 video
        // and 7 native classes. If an Exception stops the adds partway, the lists keep whatever
        // was already added.
        try {
            ad_banner.add(AdviewBannerAdapter.class);
            ad_inters.add(AdviewInterstitialAdapter.class);
            ad_splash.add(AdviewSplashAdapter.class);
            ad_video.add(AdviewVideoAdapter.class);

            ad_banner.add(GDTBannerAdapter.class);
            ad_banner.add(GDTNativeBannerAdapter.class);
            ad_banner.add(GDTNative2BannerAdapter.class);
            ad_banner.add(GDTBanner2Adapter.class);

            ad_inters.add(GDTInterstitialAdapter.class);
            ad_inters.add(GDTNativeIntersAdapter.class);
            ad_inters.add(GDTNative2IntersAdapter.class);
            ad_inters.add(GDTExpressInterstitialAdapter.class);
            ad_inters.add(GDTInters2Adapter.class);
            ad_inters.add(GDTInters2FullVideoAdapter.class);

            ad_splash.add(GDTSplashAdapter.class);
            ad_splash.add(GDTNativeSplashAdapter.class);
            ad_splash.add(GDTNative2SplashAdapter.class);
            ad_splash.add(GDTExpressSplashAdapter.class);

            ad_video.add(GDTVideoAdapter.class);

            ad_native.add(GDTNativeAdapter.class);
            ad_native.add(GDTNative2Adapter.class);
            ad_native.add(GDTExpressAdapter.class);

            ad_banner.add(TTAdBannerAdapter.class);
            ad_banner.add(TTAdNativeBannerAdapter.class);
            ad_banner.add(TTAdExpressBannerAdapter.class);

            ad_inters.add(TTAdInterstitialAdapter.class);
            ad_inters.add(TTAdNativeInterstitialAdapter.class);
            ad_inters.add(TTAdFSVideoAdapter.class);
            ad_inters.add(TTAdExpressInterstitialAdapter.class);

            ad_splash.add(TTAdSplashAdapter.class);

            ad_video.add(TTAdVideoAdapter.class);

            ad_native.add(TTAdNativeAdapter.class);

            ad_banner.add(BaiduBannerAdapter.class);

            ad_inters.add(BaiduInterstitialAdapter.class);

            ad_splash.add(BaiduSplashAdapter.class);

            ad_video.add(BaiduVideoAdapter.class);

            ad_native.add(BaiduNativeAdapter.class);

            // Mintegral registers two interstitial classes plus one video and one banner class,
            // and adds nothing to splash or native.
            ad_inters.add(MintegralVideoInterstitialAdapter.class);
            ad_inters.add(MintegralInterstitialAdapter.class);
            ad_video.add(MintegralVideoAdapter.class);
            ad_banner.add(MintegralBannerAdapter.class);

            ad_banner.add(AdtaloBannerAdapter.class);
            ad_inters.add(AdtaloIntertitialAdapter.class);
            ad_splash.add(AdtaloSplashAdapter.class);
            ad_video.add(AdtaloVideoAdapter.class);
            ad_native.add(AdtaloNativeAdapter.class);

            // This class goes into the app list rather than a format list. App ends up with only
            // this class and SigmobAdApp.
            ad_app.add(DBTApiApp.class);
            ad_banner.add(DBTApiBannerAdapter.class);
            ad_inters.add(DBTApiInterstitialAdapter.class);
            // DBTApi registers a second interstitial class, so it has two entries under inters.
            ad_inters.add(DBTApiVideoIntersAdapter.class);
            ad_splash.add(DBTApiSplashAdapter.class);
            ad_video.add(DBTApiVideoAdapter.class);
            ad_native.add(DBTApiNativeAdapter.class);

            ad_banner.add(UniplayBannerAdapter.class);
            ad_inters.add(UniplayInterstitialAdapter.class);
            ad_video.add(UniplayVideoAdapter.class);

            ad_app.add(SigmobAdApp.class);
            ad_video.add(SigmobVideoAdapter.class);
            ad_inters.add(SigmobVideoInterstitialAdapter.class);

            // OneWay adds only a video adapter, which makes it the last entry in the video list.
            ad_video.add(OneWayVideoAdapter.class);
        } catch (Exception e) {
        }

        // All six keys are put after the try block, so each key is present even if the adds
        // stopped early. A format with nothing registered maps to an empty list, not null.
        mAdapterMap.put("app", ad_app);
        mAdapterMap.put("banner", ad_banner);
        mAdapterMap.put("inters", ad_inters);
        mAdapterMap.put("splash", ad_splash);
        mAdapterMap.put("video", ad_video);
        mAdapterMap.put("native", ad_native);

        // The log prints every key together with its list of classes, which shows what was
        // actually registered.
        DAULogger.LogDByDebug("DAUAdsManagerLoader  mAdapterMap : " + mAdapterMap);

        return mAdapterMap;
    }
}
