/*
 * Plugs the AdView banner SDK into the MMU framework as a custom banner adapter. startRequestAd
 * reads the AdView app ID from the JSON app-ID string and picks a banner size from the screen size
 * class. It then creates the banner manager with bannerListener, plus an empty RelativeLayout
 * holder. When the SDK delivers an ad, the listener puts the ad's layout into that holder and
 * hands the holder to the framework; success is reported only once the ad is displayed, and
 * onFinishClearCache empties the holder. Request, success and click counts are static, so they add
 * up across all instances.
 */
package com.weltaria.ads.afp.custom;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.alimama.config.MMUConfigInterface;
import com.alimama.config.custom.MMUBannerCustomAdapter;
import com.kuaiyou.loader.AdViewBannerManager;
import com.kuaiyou.loader.loaderInterface.AdViewBannerListener;
import com.taobao.newxp.network.SDKEntity;

import org.json.JSONObject;

public class AdViewBannerCustomAdapter extends MMUBannerCustomAdapter {

	private static final String TAG = "Adview Banner";
	/**
	 * Turns on Logger output; it is false by default, so Logger methods print nothing.
	 */
	public static boolean  IsDebug = false;
	private AdViewBannerManager bannerManager;
	private RelativeLayout banner = null;
	/**
	 * These counters are shared by all instances of this class and only go up; they feed log and
	 * toast text.
	 */
	static int totalCount = 0;
	static int successCount = 0;
	static int clickCount = 0;
	public static final int ID = 243;
	
	public AdViewBannerCustomAdapter(MMUConfigInterface config, SDKEntity.Ration ration) {
		super(config, ration);
		Log.i(TAG, "初始化");
	}

	@Override
	public void startRequestAd() {
		Activity activity = getMMUActivity();
		// With no Activity the framework is told the request failed, and no SDK object is created.
		if(null == getMMUActivity()){
			notifyMMUAdRequestAdFail();
		}else{
			try {
				Log.i(TAG, "add " + this.getClass().getName());
				// The app-ID string must be a JSON object with an "Adview" key; malformed JSON or
				// a missing key throws JSONException, which is caught below as a failed request.
				String appID = new JSONObject(this.getAPPID()).getString("Adview");
				int screenLayout = activity.getResources().getConfiguration().screenLayout;
				// Masking keeps only the size class. Undefined, small and normal screens (0, 1 and
				// 2, all below large's 3) get auto-fill banners, while large and xlarge get
				// 728x90.
				screenLayout &= Configuration.SCREENLAYOUT_SIZE_MASK;
				int size = AdViewBannerManager.BANNER_AUTO_FILL;
				if(screenLayout < Configuration.SCREENLAYOUT_SIZE_LARGE){
					size = AdViewBannerManager.BANNER_AUTO_FILL;
				}else{
					size = AdViewBannerManager.BANNER_728X90;
				}
				bannerManager = new AdViewBannerManager(activity, appID,
						size, true);
				bannerManager.setShowCloseBtn(false);
				bannerManager.setOpenAnim(true);
				bannerManager.setOnAdViewListener(bannerListener);		
				DisplayMetrics dm = new DisplayMetrics(); 
				
				WindowManager wm =(WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);  
				Display display =  wm.getDefaultDisplay();  
				display.getMetrics(dm);
				
				// This holder is what the framework receives: onAdReceived fills it and
				// onFinishClearCache empties it.
				banner = new RelativeLayout(activity);
				totalCount ++;
				Log.i(TAG, "请求总次数" + totalCount);
				Logger.showToast(getMMUActivity(), TAG + "请求总次数:" + totalCount);
			} catch (Exception e) {
				Log.i(TAG, "AdView err" + e);
				notifyMMUAdRequestAdFail();
			}
		}
		
	}

	@Override
	public void onFinishClearCache() {
		if(banner != null) {
			banner.removeAllViews();
			Log.i(TAG, "remove parent banner");
		}
	}
	
	private AdViewBannerListener bannerListener = new AdViewBannerListener() {
		
		@Override
		public void onAdReceived() {
			Log.i(TAG, "请求成功  ");
			
			// Adds the SDK's layout to the holder and passes the holder, not the SDK view, to the
			// framework.
			banner.addView(bannerManager.getAdViewLayout());		

			addAdView(banner);
		}
		
		@Override
		public void onAdFailedReceived(String error) {
			notifyMMUAdRequestAdFail();
			Log.i(TAG, "请求失败  ");
		}
		
		@Override
		public void onAdDisplayed() {
			// The framework hears of success on display rather than on receipt.
			notifyMMUAdRequestAdSuccess();
			successCount ++;
			Log.i(TAG, "显示Banner" + successCount);
			Logger.showToast(getMMUActivity(), TAG + "成功:" + successCount);
		}
		
		@Override
		public void onAdClicked() {
			clickCount ++;
			Log.i(TAG, "点击广告" + clickCount);
			Logger.showToast(getMMUActivity(), TAG + "点击:" + clickCount);
		}
		
		@Override
		public void onAdClosed() {
			Log.i(TAG, "关闭广告");
		}
	};
	

	/**
	 * Debug helpers gated by IsDebug; showToast has an empty body in both cases, so it shows
	 * nothing.
	 */
	protected static class Logger {
		
        public static void LogD(String tag, String string) {  
            if (IsDebug)  
                Log.d(tag, string);  
        }  
  
        public static void LogE(String tag, String errString) {  
            if (IsDebug)  
                Log.e(tag, errString);  
        }  
  
        public static void LogD(String string) {  
            if (IsDebug)  
                Log.d("", string);  
        }  
  
        public static void LogE(String errString) {  
            if (IsDebug)  
                Log.e("", errString);  
        } 
		
		public static void showToast(Context act, String logStr) {
			if (IsDebug) {
			}
		}
	}
}
