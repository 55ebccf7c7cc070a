/*
 * Plugs the AdView interstitial SDK into the MMU framework as a custom interstitial adapter.
 * startRequestAd creates the interstitial manager with interstitialListener, and startShowAd later
 * shows it on the current Activity, so a show depends on a request having run first. The listener
 * maps each SDK event onto the matching framework notification. Receipt becomes request success
 * and failure becomes request failure; display becomes show success, and click and close go to
 * their own notifications. Counts of requests, displays and clicks are static and shared by all
 * instances.
 */
package com.weltaria.ads.afp.custom;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.alimama.config.MMUConfigInterface;
import com.alimama.config.custom.MMUInterstitialCustomAdapter;
import com.kuaiyou.loader.AdViewInstlManager;
import com.kuaiyou.loader.loaderInterface.AdViewInstlListener;
import com.taobao.newxp.network.SDKEntity;

import org.json.JSONObject;

public class AdViewInterstitialCustomAdapter extends MMUInterstitialCustomAdapter {

	private static final String TAG = "Adview Instertitial";
	/**
	 * Gates all Logger output; it is off by default.
	 */
	public static boolean  IsDebug = false;
	private AdViewInstlManager interstitial = null;
	static int totalCount = 0;
	static int successCount = 0;
	static int clickCount = 0;
	public static final int ID = 243;
	
	public AdViewInterstitialCustomAdapter(MMUConfigInterface config, SDKEntity.Ration ration) {
		super(config, ration);
	}

	@Override
	public void startRequestAd() {
		Activity activity = getMMUActivity();
		// A missing Activity fails the request before any SDK object is made.
		if(null == activity){
			notifyMMUAdRequestAdFail();
		}else{
			try {
				// The app ID is the "Adview" entry of a JSON string. Parse or key errors are
				// caught here and report failure.
				String appID = new JSONObject(getAPPID()).getString("Adview");
				interstitial = new AdViewInstlManager(activity, appID,
						true);
				interstitial.setOnAdViewListener(interstitialListener);		
				
				// Counts attempts that got as far as creating the manager, across all instances.
				totalCount ++;
				Logger.LogD(TAG, "请求总次数" + totalCount);
				Logger.showToast(getMMUActivity(), TAG + "请求总次数:" + totalCount);
			} catch (Exception e) {
				e.printStackTrace();
				notifyMMUAdRequestAdFail();
			}
		}
		
	}

	@Override
	public void startShowAd() {
		Activity activity = getMMUActivity();
		// A null or finishing Activity cannot host the interstitial, so the framework gets a
		// request failure instead of a show.
		if(null != activity && !activity.isFinishing()){
			// Uses the manager made by startRequestAd; calling this before a request has created
			// one leaves interstitial null.
			interstitial.showInstl(activity);
		}else{
			notifyMMUAdRequestAdFail();
		}
	}

	@Override
	public void onFinishClearCache() {
		Logger.LogD(TAG, "remove parent AdViewInterstitialCustomAdapter");
	}

	@Override
	public void sendAdapterCancel() {
		
	}

	private AdViewInstlListener interstitialListener = new AdViewInstlListener() {
		
		@Override
		public void onAdReceived() {
			Logger.LogD(TAG, "请求成功");
			// Receipt only completes the request; showing waits for startShowAd.
			notifyMMUAdRequestAdSuccess();
		}
		
		@Override
		public void onAdFailedReceived(String error) {
			Logger.LogD(TAG, "请求失败" + error);
			notifyMMUAdRequestAdFail();
		}
		
		@Override
		public void onAdDisplayed() {
			// Display, not receipt, marks a successful show and bumps the shared counter.
			notifyMMUAdShowSuccess();
			successCount ++;
			Logger.LogD(TAG, "显示次数" + successCount);
			Logger.showToast(getMMUActivity(), TAG + "成功:" + successCount);
		}
		
		@Override
		public void onAdClicked() {
			notifyMMUAdClicked();
			clickCount ++;
			Logger.LogD(TAG, "用户点击广告次数:" + clickCount);
			Logger.showToast(getMMUActivity(), TAG + "点击次数:" + clickCount);
		}
		
		@Override
		public void onAdClosed() {
			notifyMMUAdCloseed();
			Logger.LogD(TAG, "关闭广告");
		}
	};
	

	/**
	 * These are the same IsDebug-gated helpers as the banner adapter's Logger; showToast does
	 * nothing either way.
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
