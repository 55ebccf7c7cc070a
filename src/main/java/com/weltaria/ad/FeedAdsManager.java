/*
 * Wraps the Alimama MMU feed SDK. requestAds builds feed properties for an ad slot and attaches
 * them to the SDK object. It then turns the SDK's result callback into AdsFeedCallback calls whose
 * FeedAdsInfo items carry only the ad content. The raw MMUAdInfo list from the last successful
 * batch is kept in mInfoList, so trackAds can later attach a view or report a click for an ad by
 * its position in that batch. setAdSize must be called before requestAds to affect that request.
 */
package com.weltaria.ad;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alimama.config.MMUAdInfo;
import com.alimama.listener.MMUFeedListener;
import com.alimama.mobile.sdk.MMUSDK;
import com.alimama.mobile.sdk.config.MMUFeedProperties;
import com.alimama.mobile.sdk.config.MMUSDKFactory;
import com.alimama.mobile.sdk.config.MmuProperties;
import com.weltaria.common.UserApp;

import java.util.ArrayList;
import java.util.List;

public class FeedAdsManager {
   private Context ctx;
   private static final String Tag = "munion FEED";
   /**
    * Default size passed to the SDK when setAdSize is not called; it is read only when a request
    * is built.
    */
   private int adWidth = 100;
   private int adHeight = 100;
   private List<MMUAdInfo> mInfoList = new ArrayList<MMUAdInfo>();

   public interface AdsFeedCallback {
       void onRequestFeedAdSuccess(String requestId, List<FeedAdsInfo> adList);
       void onRequestFeedAdFail(String errMsg, int errCode);
   }

   public FeedAdsManager(Context ctx) {
       this.ctx = ctx;
   }

   public void setAdSize(int adWidth, int adHeight) {
       this.adWidth = adWidth;
       this.adHeight = adHeight;
   }

   /**
    * Convenience overload that passes an empty app ID.
    */
   public void requestAds(String sLocalID, int count, final AdsFeedCallback callback) {
       requestAds("", sLocalID, count, callback);
   }

   public void requestAds(String sAppID, String sLocalID, int count, final AdsFeedCallback callback) {
       UserApp.LogD(Tag, " 开始请求广告...........");
       // The stored context is cast to Activity, so a non-Activity context throws
       // ClassCastException here before any request is made.
       MMUFeedProperties mmuFeedProperties = new MMUFeedProperties((Activity) ctx, sLocalID); // 广告位id
       mmuFeedProperties.setReqCount(count); // 设置请求个数
       mmuFeedProperties.setAcct(MmuProperties.ACCT.DATA); // 设置当前帐户显示样式
       mmuFeedProperties.setMMUFeedListener(new MMUFeedListener() {
           @Override
           public void onRequestFeedAdSuccess(String requestId, List<MMUAdInfo> adList) {
        	   UserApp.LogD(Tag, String.format("广告条数为%d", adList.size()));
               //requestId表示请求id, adList表示获得的广告列表

        	   	if(adList.size() == 0) {
        	   		callback.onRequestFeedAdFail("Feed adList is empty", 0);
                   
        	   	} else {
        	   		List<FeedAdsInfo> list = new ArrayList<FeedAdsInfo>();
        	   		// Only the latest batch is kept, so trackAds indexes the list just returned.
        	   		mInfoList.clear();
        	   		mInfoList.addAll(adList);
        	   		
        	   		// The output list keeps the SDK order, so position i in the callback list
        	   		// matches mInfoList index i for trackAds.
        	   		for( MMUAdInfo mmuInfo : adList){
        	   			FeedAdsInfo info = new FeedAdsInfo();
        	   			info.setContent(mmuInfo.getContent());
        	   			list.add(info);
        	   		}
        	   		
        	   		callback.onRequestFeedAdSuccess(requestId, list);
        	   	}
           }

           @Override
           public void onRequestFeedAdFail(String errMsg, int errCode) {
               callback.onRequestFeedAdFail(errMsg, errCode);
               UserApp.LogD(Tag, " 请求数据失败....." + errMsg + "," + errCode);
           }

           @Override
           public void onClicked(String requestId) {
               UserApp.LogD(Tag, " 点击上报.....");
           }
       });
       // Size is read from the fields at request time, so calling setAdSize after this only
       // affects later requests.
       mmuFeedProperties.setAdSize(adWidth, adHeight); // 广告窗口大小

       MMUSDK mmusdk = MMUSDKFactory.getMMUSDK(); // 获取mmusdk对象，准备加载广告.
       // init runs on every request, and it gets the application object from UserApp rather than
       // the Activity.
       mmusdk.init(UserApp.curApp()); // 初始化
       mmusdk.attach(mmuFeedProperties); // 加载广告
   }

   // 开发者可触发此方法进行广告展现及点击监控
   public void trackAds(TrackType type, int index, View adView) {
       // Indexes at or beyond the last batch's size are logged and ignored; for example, index 3
       // after a 3-ad batch does nothing.
       if(mInfoList.size() <= index) {
    	   UserApp.LogD(Tag, "下标错误");
    	   return;
       }
       
       MMUAdInfo adInfo = mInfoList.get(index);
       
       switch(type) {
       	// Draw events need no SDK call.
       	case TRACK_DRAW:
       		return;
       	case TRACK_SHOW:
       		// The view must be a ViewGroup or this cast throws; the SDK ad is attached into it.
       		adInfo.attachAdView((ViewGroup) adView);
       		break;
       	case TRACK_CLICK:
       		UserApp.LogD(Tag, "点击广告");
       		adInfo.onClickAd();
       		break;
       	// TRACK_CLOSE, TRACK_DOWN, TRACK_INSTALL and TRACK_OPEN end up here and do nothing.
       	default:
       		break;
       	
       }
   }
   
   /**
    * Event kinds accepted by trackAds; only TRACK_SHOW and TRACK_CLICK reach the SDK.
    */
   public enum TrackType {
	   TRACK_DRAW,
	   TRACK_SHOW,
	   TRACK_CLOSE,
	   TRACK_CLICK,
	   TRACK_DOWN,
	   TRACK_INSTALL,
	   TRACK_OPEN
   }
}
