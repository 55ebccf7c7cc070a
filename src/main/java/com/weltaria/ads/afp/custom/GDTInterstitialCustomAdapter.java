/*
 * Loads one native ad through NativeAD, downloads its large image and then its icon with Volley,
 * and builds a dimmed full-screen overlay that shows them as an interstitial for the MMU base
 * adapter. startRequestAd reads APPID and PLACEMENTID from the JSON returned by getAPPID and calls
 * loadAD. onADLoaded then queues the image request, whose success runs initView and then
 * requestIcon. initView reports request success and builds rootView, and the icon fills a white
 * strip below the picture. startShowAd needs the rootView from that chain: it rebuilds the overlay
 * if the orientation has changed since the request, attaches it to the activity and reports
 * exposure. A failed large image or SDK error reports request failure, while a failed icon only
 * adds a logo on the picture.
 */
package com.weltaria.ads.afp.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alimama.config.MMUConfigInterface;
import com.alimama.config.custom.MMUInterstitialCustomAdapter;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.ImageRequest;
import com.weltaria.common.BaseActivityHelper;
import com.weltaria.common.UserApp;
import com.weltaria.common.utils.CommonUtil;
import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;
import com.taobao.newxp.network.SDKEntity;

import java.util.List;

import org.json.JSONObject;

public class GDTInterstitialCustomAdapter extends MMUInterstitialCustomAdapter
		implements NativeAD.NativeAdListener {

	/**
	 * 适配器ID号码  GDT原生插屏
	 */
	public final static int ID = 321;
	/**
	 * 打印 TAG GDT原生插屏
	 */
	private static final String TAG = "GDT Native Insertitial";
	// 上下文
	private Activity activity;
	//canvas的根节点
	private RelativeLayout rootView = null;
	//大图节点
	private ImageView picView = null;
	//原生广告数据对象
	private NativeADDataRef data = null;
	// 请求是否成功
	private boolean isRequestSuccess = false;
	// 大图缓存
	private Bitmap picBitMap = null;
	// 移动图标缓存
	private Bitmap iconBitMap = null;
	// 请求广告时候的屏幕方向
	private int requestAdsOrientation = 0;
	/**
	 * Pixel value of 10dp, set in startRequestAd; used as the icon strip padding and, halved, as
	 * the text offset from the icon.
	 */
	private int paddingLength;
	/**
	 * Pixel height of the 70dp icon strip; getPictureParams also subtracts it from the picture's
	 * maximum height so that picture and strip fit together.
	 */
	private int iconLayoutHeight;
	private NativeAD nativeAD;
	// 大图展示尺寸
	private Size picSize;
	// 移动icon布局
	private RelativeLayout iconRootView;
	// 图片请求队列
	private VolleySingleton singleton;

	/**
	 * 根据RationID号码加载广告适配器
	 */
	public GDTInterstitialCustomAdapter(MMUConfigInterface cfg, SDKEntity.Ration r) {
		super(cfg, r);
		// This flag gates startShowAd; only initView sets it to true and the close button resets
		// it.
		isRequestSuccess = false;
	}

	/**
	 * 请求广告
	 */
	@Override
	public void startRequestAd() {
		UserApp.LogD(TAG, "------广告开始");
		activity = this.getMMUActivity();
		// These values must be set before any ad callback, because getPictureParams, initView and
		// initIconView read them.
		paddingLength = CommonUtil.dip2px(activity, 10);
		iconLayoutHeight = CommonUtil.dip2px(activity, 70);
		singleton = VolleySingleton.getInstance(UserApp.curApp());
		if (activity == null) {
			notifyMMUAdRequestAdFail();
		} else {
			try {
				// getAPPID must hold a JSON object with APPID and PLACEMENTID keys; a missing key
				// or malformed text throws, which is caught below and reported as request failure.
				JSONObject json = new JSONObject(getAPPID());
				String appId = json.getString("APPID");
				String placementId = json.getString("PLACEMENTID");
				nativeAD = new NativeAD(activity, appId, placementId, this);
				nativeAD.setBrowserType(BrowserType.Default);
				nativeAD.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.NOConfirm);
				// Asks for a single ad; the result arrives later in onADLoaded, onNoAD or
				// onADError.
				nativeAD.loadAD(1);
			} catch (Exception e) {
				e.printStackTrace();
				notifyMMUAdRequestAdFail();
			}
		}
	}

	/**
	 * 展示广告
	 */
	@Override
	public void startShowAd() {
		final Activity activity = this.getMMUActivity();
		// rootView is still null when initView has not run, for example before the image has
		// arrived or after a timeout, so there is nothing to show.
		if (activity == null || activity.isFinishing() || rootView == null) {
			notifyMMUAdRequestAdFail();
			return;
		}
		if (isRequestSuccess) {
			UserApp.LogD(TAG, "展示广告");
			// 0 means portrait (height greater than width) and 1 means landscape or square, the
			// same encoding as initView; a 1080x1920 screen gives 0.
			int showAdsOrientation = (BaseActivityHelper.getScreenHeight(activity) > BaseActivityHelper
					.getScreenWidth(activity)) ? 0 : 1;
			if (showAdsOrientation != requestAdsOrientation) {
				UserApp.LogD(TAG, "请求广告和展示广告时屏幕方向不一致, 界面重新绘制");
				// initView builds a new rootView sized for the current screen. A cached icon is
				// drawn at once; otherwise the icon is requested again and fills the strip
				// asynchronously. Without a cached picture, the old layout is shown.
				if (null != picBitMap) {
					initView(picBitMap);
					if (null != iconBitMap) {
						initIconView(iconBitMap);
					} else {
						requestIcon();
					}
				}
			}
			RelativeLayout.LayoutParams adParam = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			// MATCH_PARENT makes the overlay cover the whole content area on top of the activity's
			// existing views.
			activity.addContentView(rootView, adParam);
			// 广告展示上报
			data.onExposured(picView);
			this.notifyMMUAdShowSuccess();
		} else {
			UserApp.LogD(TAG, "广告未请求到，跳过此次展示。");
			notifyMMUAdRequestAdFail();
		}
	}

	/**
	 * 广告请求超时
	 */
	@Override
	public void requestTimeOut() {
		// Defers to the base class; the callbacks below check the inherited isTimeOut flag
		// themselves.
		super.requestTimeOut();
	}

	/**
	 * 广告销毁
	 */
	@Override
	public void onFinishClearCache() {
		UserApp.LogD(TAG, "------广告销毁");

	}

	@Override
	public void sendAdapterCancel() {
		UserApp.LogD(TAG, "sendAdapterCancel,作用未知");
	}

	/**
	 * 原生广告加载成功回调, 开始请求大图
	 */
	@Override
	public void onADLoaded(List<NativeADDataRef> adDataRef) {
		// After a timeout the callback is dropped without notifying anything.
		if (!isTimeOut) {// 没有超时
			if (null != adDataRef && adDataRef.size() != 0) {
				// Only the first ad is used, matching the loadAD(1) request.
				data = adDataRef.get(0);
				UserApp.LogD(TAG, "开始请求网络图片");
				String url = data.getImgUrl();
				if (null != url && !url.isEmpty()) {
					// A width and height of 0 make Volley decode at full size; RGB_565 stores 2
					// bytes per pixel and no alpha.
					ImageRequest request = new ImageRequest(url,
							loadPicListener, 0, 0, ImageView.ScaleType.FIT_XY,
							Bitmap.Config.RGB_565, loadPicErrorListener);
					singleton.addToRequestQueue(request);
				} else {
					UserApp.LogD(TAG, "URL为空");
					notifyMMUAdRequestAdFail();
				}
			} else {
				notifyMMUAdRequestAdFail();
			}
		}
	}

	/**
	 * 大图请求成功时回调
	 */
	private Response.Listener<Bitmap> loadPicListener = new Response.Listener<Bitmap>() {
		public void onResponse(Bitmap bitmap) {
			// Order matters: requestIcon's listeners use picView, iconRootView and picSize, which
			// initView creates.
			initView(bitmap);
			requestIcon();
		}
	};

	/**
	 * 请求大图失败时回调
	 */
	private Response.ErrorListener loadPicErrorListener = new Response.ErrorListener() {
		public void onErrorResponse(VolleyError error) {
			UserApp.LogD(TAG, "网络图片请求失败");
			notifyMMUAdRequestAdFail();
		}
	};
	private Button.OnClickListener adClickListener = new Button.OnClickListener() {
		@Override
		public void onClick(View view) {
			// The click is reported to the SDK with the clicked view, then to the mediation layer.
			if (data != null) {
				data.onClicked(view);
			}
			notifyMMUAdClicked();
		}
	};

	/**
	 * 绘制界面
	 */
	private void initView(Bitmap bitmap) {
		// Also called from startShowAd on an orientation change, so a timed-out adapter never
		// rebuilds its views.
		if (!isTimeOut) {
			UserApp.LogD(TAG, "网络图片请求成功");
			int screenHeight = BaseActivityHelper.getScreenHeight(activity);
			// Success is reported as soon as the large image arrives; the icon is optional.
			notifyMMUAdRequestAdSuccess();
			isRequestSuccess = true;
			picBitMap = bitmap;
			// 记录请求广告时的屏幕方向, 展示时方向不一致则重新绘制
			requestAdsOrientation = (BaseActivityHelper
					.getScreenHeight(activity) > BaseActivityHelper
					.getScreenWidth(activity)) ? 0 : 1;
			RelativeLayout.LayoutParams params;
			rootView = new RelativeLayout(activity);
			// Black at alpha 160 of 255 dims the activity behind the ad by about 63%.
			rootView.setBackgroundColor(Color.argb(160, 0, 0, 0));
			// 设置事件 不让半透明部分触发关闭
			rootView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent event) { // 不让半透明部分触发关闭
					return true;
				}
			});
			picSize = getPictureParams(activity, bitmap, false);
			params = new RelativeLayout.LayoutParams(picSize.width,
					picSize.height);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			// Centers the picture vertically: on a 1920 px screen a 900 px picture gets a
			// topMargin of 510. initIconView later recomputes this to leave room for the strip.
			int topDis = (screenHeight - picSize.height) / 2;
			params.topMargin = topDis;
			picView = new ImageView(activity);
			// IDs 1 and 2 serve as anchors for the RelativeLayout rules below and must stay
			// distinct within rootView.
			picView.setId(1);
			picView.setScaleType(ImageView.ScaleType.FIT_XY);
			picView.setImageBitmap(bitmap);
			picView.setOnClickListener(adClickListener);
			rootView.addView(picView, params);
			// 取关闭按钮
			int btn_id = getIdByName(activity, "drawable", "ic_ad_close");
			Bitmap closeBitmap = BitmapFactory.decodeResource(
					activity.getResources(), btn_id);
			if (-1 == btn_id) {
				UserApp.LogD(TAG, "未获取到关闭按钮");
				return;
			}
			int bitmapWidth = closeBitmap.getWidth();
			int bitmapHeight = closeBitmap.getHeight();
			RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
					bitmapWidth, bitmapHeight);
			// Pins the close button to the picture's top-right corner.
			closeParams.addRule(RelativeLayout.ALIGN_TOP, picView.getId());
			closeParams.addRule(RelativeLayout.ALIGN_RIGHT, picView.getId());
			Button btn = new Button(activity);
			btn.setBackgroundDrawable(new BitmapDrawable(closeBitmap));
			btn.setId(2);
			btn.setOnClickListener(closeClickListener);
			rootView.addView(btn, closeParams);
			RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
					picSize.width, iconLayoutHeight);
			// The strip sits directly below the picture and has the same width.
			iconParams.addRule(RelativeLayout.BELOW, picView.getId());
			iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			iconRootView = new RelativeLayout(activity);
			iconRootView.setBackgroundColor(Color.WHITE);
			iconRootView.setPadding(paddingLength, paddingLength, 0, 0);
			// GONE keeps the strip from taking space until an icon arrives.
			iconRootView.setVisibility(View.GONE);
			rootView.addView(iconRootView, iconParams);
		}
	}

	/**
	 * 关闭广告回调监听
	 */
	Button.OnClickListener closeClickListener = new Button.OnClickListener() {
		@Override
		public void onClick(View view) {
			// After addContentView the parent is the activity's content frame, so this detaches
			// the overlay.
			if (rootView != null) {
				ViewGroup parent = (ViewGroup) rootView.getParent();
				parent.removeView(rootView);
			}
			// 广告被关闭,告诉管理器该适配器执行完毕
			notifyMMUAdCloseed();
			// Cleared so that a later startShowAd without a new request reports failure instead of
			// showing stale views.
			isRequestSuccess = false;
		}
	};

	/**
	 * 加载icon图
	 */
	private void requestIcon() {
		// 缓存Icon
		UserApp.LogD(TAG, "开始请求Icon:" + data.getIconUrl());
		// Reads data, so this is only valid after onADLoaded has stored an ad.
		ImageRequest request = new ImageRequest(data.getIconUrl(),
				loadIconListener, 0, 0, ImageView.ScaleType.FIT_XY, Bitmap.Config.RGB_565,
				loadIconErrorListener);
		singleton.addToRequestQueue(request);
	}

	/**
	 * icon加载成功回调监听
	 */
	private Response.Listener<Bitmap> loadIconListener = new Response.Listener<Bitmap>() {

		@Override
		public void onResponse(Bitmap bitmap) {
			initIconView(bitmap);
		}

	};

	/**
	 * 绘制icon图
	 */
	private void initIconView(Bitmap bitmap) {
		UserApp.LogD(TAG, "Icon请求成功");
		// Cached so that startShowAd can redraw the strip after an orientation change without a
		// new request.
		iconBitMap = bitmap;
		// initView adds no icon strip when the close button is not found.
		if (null == iconRootView) {
			return;
		}
		int screenHeight = BaseActivityHelper.getScreenHeight(activity);
		RelativeLayout.LayoutParams picViewParm = (RelativeLayout.LayoutParams) picView
				.getLayoutParams();
		picViewParm.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Shifts the picture up so that picture and strip are centered together: screen 1920,
		// strip 210, picture 900 gives (1920-210-900)/2 = 405.
		int topDis = (screenHeight - iconLayoutHeight - picSize.height)
				/ 2;
		picViewParm.topMargin = topDis;
		iconRootView.setVisibility(View.VISIBLE);
		// 左上角图标
		RelativeLayout.LayoutParams icon_params = new RelativeLayout.LayoutParams(
				CommonUtil.dip2px(activity, 50),
				CommonUtil.dip2px(activity, 50));
		icon_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		ImageView iconView = new ImageView(activity);
		iconView.setBackgroundDrawable(new BitmapDrawable(bitmap));
		iconView.setId(996);
		iconRootView.addView(iconView, icon_params);
		// 广告描述
		RelativeLayout.LayoutParams tv_desc_params = new RelativeLayout.LayoutParams(
				picSize.width - CommonUtil.dip2px(activity, 50)
						- paddingLength * 3, CommonUtil.dip2px(activity, 25));
		// Both text rows are as wide as the picture minus the 50dp icon and three paddings; for
		// example 972-150-90 = 732 px at 3x density.
		tv_desc_params.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
		tv_desc_params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		tv_desc_params.leftMargin = paddingLength / 2;
		TextView tv_desc = new TextView(activity);
		tv_desc.setText(data.getDesc());
		tv_desc.setTextColor(Color.parseColor("#333333"));
		tv_desc.setSingleLine();
		tv_desc.setEllipsize(TextUtils.TruncateAt.END);
		tv_desc.setId(997);
		iconRootView.addView(tv_desc, tv_desc_params);
		// 广告标题
		RelativeLayout.LayoutParams tv_title_params = new RelativeLayout.LayoutParams(
				picSize.width - CommonUtil.dip2px(activity, 50)
						- paddingLength * 3, CommonUtil.dip2px(activity, 25));
		tv_title_params.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
		// Two 25dp rows beside the icon: the description is on top and the bold title is below it.
		tv_title_params.addRule(RelativeLayout.BELOW, tv_desc.getId());
		tv_title_params.leftMargin = paddingLength / 2;
		TextView tv_title = new TextView(activity);
		tv_title.setText(data.getTitle());
		TextPaint tp = tv_title.getPaint();
		tp.setFakeBoldText(true);
		tv_title.setSingleLine();
		tv_title.setTextColor(Color.parseColor("#333333"));
		iconRootView.addView(tv_title, tv_title_params);
		// 广告logo
		int logo_id = getIdByName(activity, "drawable", "logo_gdt");
		// Without the logo drawable, the strip shows only the icon and the two texts.
		if (-1 == logo_id) {
			UserApp.LogD(TAG, "Icon");
			return;
		}
		Bitmap logoBitmap = BitmapFactory.decodeResource(
				activity.getResources(), logo_id);
		RelativeLayout.LayoutParams logoparams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Places the logo in the strip's bottom-right corner.
		logoparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		logoparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		ImageView logoView = new ImageView(activity);
		logoView.setBackgroundDrawable(new BitmapDrawable(logoBitmap));
		iconRootView.addView(logoView, logoparams);
	}

	/**
	 * 加载icon图片失败回调监听
	 */
	private Response.ErrorListener loadIconErrorListener = new Response.ErrorListener() {
		public void onErrorResponse(VolleyError error) {
			UserApp.LogD(TAG, "Icon请求失败");
			// Icon请求失败时在大图右下角显示GDT标识
			int logo_id = getIdByName(activity, "drawable", "logo_gdt");
			if (-1 == logo_id) {
				UserApp.LogD(TAG, "未获取到关闭按钮");
				return;
			}
			Bitmap bitmap = BitmapFactory.decodeResource(
					activity.getResources(), logo_id);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_BOTTOM, picView.getId());
			params.addRule(RelativeLayout.ALIGN_RIGHT, picView.getId());
			ImageView logoView = new ImageView(activity);
			logoView.setBackgroundDrawable(new BitmapDrawable(bitmap));
			rootView.addView(logoView, params);
		}
	};

	/**
	 * Status changes are ignored.
	 */
	@Override
	public void onADStatusChanged(NativeADDataRef ad) {
	}

	/**
	 * An ad-level error and the no-ad case below both end the request as a failure.
	 */
	@Override
	public void onADError(NativeADDataRef ad, AdError error) {
		UserApp.LogD(TAG, "加载失败:" + error.getErrorMsg());
		notifyMMUAdRequestAdFail();
	}

	@Override
	public void onNoAD(AdError error) {
		UserApp.LogD(TAG, "加载失败:" + error.getErrorMsg());
		notifyMMUAdRequestAdFail();
	}

	/**
	 * Resolves a resource ID by reflection on the app's generated R class. It finds the nested
	 * class whose simple part after '$' equals className (R$drawable for "drawable") and reads its
	 * static int field name. It returns -1 when the class or field is absent; exceptions are
	 * printed and swallowed.
	 */
	public int getIdByName(Context context, String className, String name) {
		int id = -1;
		try {
			String packageName = context.getPackageName();
			Class<?> r = Class.forName(packageName + ".R");
			Class<?>[] classes = r.getClasses();
			Class<?> desireClass = null;
			for (int i = 0; i < classes.length; ++i) {
				// Nested class names have the form package.R$drawable, so index 1 after splitting
				// on '$' is the inner name.
				if (classes[i].getName().split("\\$")[1].equals(className)) {
					desireClass = classes[i];
					break;
				}
			}
			if (desireClass != null)
				id = desireClass.getField(name).getInt(desireClass);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}

	/**
	 * 获取图片宽高
	 */
	private Size getPictureParams(Context ctx, Bitmap bitmap, boolean isFull) {
		// With isFull false, scales the bitmap to fit within 90% of the screen width and 90% of
		// the height minus the icon strip, keeping its aspect ratio. Example: screen 1080x1920,
		// strip 210, image 640x320 gives maxWidth 972 and maxHeight 1518; the width ratio 1.52 is
		// smaller than 4.74, so the result is 972x486.
		float screenWidth = BaseActivityHelper.getScreenWidth(activity);
		float screenHeight = BaseActivityHelper.getScreenHeight(activity);
		float m_image_width = bitmap.getWidth();
		float m_image_height = bitmap.getHeight();
		if (isFull) {
			m_image_width = screenWidth;
			m_image_height = screenHeight;
		} else {
			// 适应屏幕边框的长宽, 高度预留icon布局
			float maxWidth = screenWidth * 0.9f;
			float maxHeight = screenHeight * 0.9f - iconLayoutHeight;
			float scale;
			// 按限制更严的一边等比缩放
			if (maxHeight / m_image_height > maxWidth / m_image_width) {
				scale = maxWidth / m_image_width;
			} else {
				scale = maxHeight / m_image_height;
			}
			// The casts truncate toward zero, so the result can be up to one pixel smaller than
			// the exact scale.
			m_image_width = (int) (m_image_width * scale);
			m_image_height = (int) (m_image_height * scale);
		}
		Size size = new Size();
		size.width = (int) m_image_width;
		size.height = (int) m_image_height;
		return size;
	}

	/**
	 * Mutable holder for a pixel width and height, returned by getPictureParams and kept in
	 * picSize.
	 */
	class Size {
		public int width;
		public int height;
	}

}
