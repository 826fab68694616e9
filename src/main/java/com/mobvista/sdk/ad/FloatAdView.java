/*
 * Shows a draggable floating button in a system-alert window and a popup whose web view loads
 * float-wall ad content. The constructor measures the screen, adds the button to the window
 * manager, inflates the popup and schedules a first load on a two-thread executor. Tasks, handlers
 * and listeners in the package reach back into the package-private fields and static helpers. The
 * touch fields feed moveButton and snapButtonToEdge. The host forwards onPause, onResume,
 * onConfigurationChanged and onDestory so the button follows its activity; onDestory removes the
 * button and stops the executor.
 */
package com.mobvista.sdk.ad;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.PopupWindow;

import com.mobvista.sdk.AdParam;
import com.mobvista.sdk.AdType;
import com.mobvista.sdk.ApiClient;
import com.mobvista.sdk.Msg;
import com.mobvista.sdk.model.FloatAd;
import com.mobvista.sdk.util.AdParamFactory;
import com.mobvista.sdk.util.ResourceUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class FloatAdView implements View.OnClickListener {
	
	WindowManager windowManager = null;
	WindowManager.LayoutParams layoutParams = null;
	WebView webView;
	PopupWindow detailPopup;
	Button floatButton;
	private View popupView;
	private Button closeButton;
	/**
	 * Screen size in pixels, re-read by updateScreenSize before the popup is sized and before the
	 * button snaps to an edge.
	 */
	int screenWidth;
	int screenHeight;
	int popupWidth;
	int popupHeight;
	
	Context context;
	ApiClient requestClient;
	AdListener listener;
	int backgroundResId;
	AdParamFactory adFactory;
	String deviceId;
	String appUserId;
	String appUserKey;
	FloatAd currentAd;
	/**
	 * Seconds that must pass after lastClickTime before closing the popup starts a new load.
	 */
	private final int refreshInterval = 300;
	
	public FloatAdView(Context context, AdListener listener) {
		this(context,0,listener);
	}
	
	public FloatAdView(Context context, int backgroundResId, AdListener listener) {
		this.context = context;
		this.listener = listener;
		this.backgroundResId = backgroundResId;
		requestClient = new ApiClient();
		updateScreenSize();
		adFactory = new AdParamFactory(this.context);
		deviceId = adFactory.getDeviceId();
		floatButton = new Button(this.context);
		windowManager = (WindowManager) this.context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		layoutParams = new WindowManager.LayoutParams();
		// TYPE_SYSTEM_ALERT puts the button above other windows and needs the system alert window
		// permission; FLAG_NOT_FOCUSABLE leaves key input to the window below.
		layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		layoutParams.format = PixelFormat.RGBA_8888;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// The button starts at x = screenWidth with y near the middle: on a screen 1920 pixels
		// high, y = (1920 - 20) / 2 = 950.
		layoutParams.x = screenWidth;
		layoutParams.y = (screenHeight - 20) / 2;
		// A backgroundResId of 0 or less falls back to the packaged drawable with an "AD" label.
		if(this.backgroundResId > 0 ) {
			floatButton.setBackgroundResource(this.backgroundResId);
		}else {
			//default image
			floatButton.setBackgroundResource(ResourceUtil.getDrawableId(this.context, "btn_assistive"));
			floatButton.setText("AD");
		}
		floatButton.setOnTouchListener(new FloatButtonTouchListener(this));
		floatButton.setOnClickListener(new FloatButtonClickListener(this));
		windowManager.addView(floatButton, layoutParams);
		initPopup();
		if(popupView != null){
			webView = popupView.findViewById(ResourceUtil.getId(this.context, "mobvista_webview"));
			WebSettings webSettings = webView.getSettings();
			// The cache is turned off so each load fetches the ad page again, and JavaScript is
			// enabled for that page.
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			webSettings.setJavaScriptEnabled(true);
			webView.setWebViewClient(new FloatAdWebViewClient(this));
		}
		// executor, mainHandler and the two handlers are declared further down. Field initialisers
		// run before this constructor body, so they already exist when this first load is
		// scheduled.
		executor.schedule(new FloatAdLoadTask(this), 0, TimeUnit.SECONDS);
	}
	
	final void updateScreenSize() {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
	}
	
	/**
	 * Must run after updateScreenSize, since the popup size is taken from the current screen size.
	 */
	final void initPopup() {
		updatePopupSize();
		popupView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "mobvista_floatadview"), null);
		detailPopup = new PopupWindow(popupView,popupWidth, popupHeight);
		detailPopup.setFocusable(true);
		detailPopup.setOutsideTouchable(true);
		closeButton = popupView.findViewById(ResourceUtil.getId(context, "mobvista_btn"));
		closeButton.setOnClickListener(this);
	}
	
	final void updatePopupSize() {
		// On a 1080 by 1920 screen the popup is (int)(1080 * 0.95) = 1026 by (int)(1920 * 0.9) =
		// 1728 pixels.
		popupWidth = (int)(screenWidth * 0.95);
		popupHeight = (int)(screenHeight * 0.9);
	}
	
	@Override
	public void onClick(View v) {
		// Closing a showing popup brings the button back and notifies the listener. A reload
		// follows only when more than 300 whole seconds have passed: 300.9 seconds truncates to
		// 300 and does not reload. While lastClickTime is 0 the difference is the whole epoch
		// time, so a reload is scheduled.
		if(v.getId() == ResourceUtil.getId(context, "mobvista_btn")) {
			if(detailPopup != null && detailPopup.isShowing()){
				detailPopup.dismiss();
				floatButton.setVisibility(View.VISIBLE);
				mainHandler.post(new FloatCloseNotifier(this));
			}
			long elapsedTime = (System.currentTimeMillis() - lastClickTime) / 1000;
			if (elapsedTime > refreshInterval) {
				executor.schedule(new FloatAdLoadTask(this), 0, TimeUnit.SECONDS);
			}
		}
	}
	
	/**
	 * Listener notices are posted on mainHandler, so they run on the thread that built this view.
	 */
	static void notifyAdLoaded(FloatAdView view) {
		view.mainHandler.post(new FloatLoadedNotifier(view));
	}
	
	static void sendHandlerMessage(FloatAdView view, int what, Object obj) {
		Message message = new Message();
		message.what = what;
		message.obj = obj;
		view.messageHandler.sendMessage(message);
	}
	
	static void notifyError(FloatAdView view, Msg msg) {
		view.mainHandler.post(new FloatErrorNotifier(view, msg));
	}
	
	/**
	 * webView stays null when the popup did not inflate, and then loading does nothing.
	 */
	static void loadAd(FloatAdView view, FloatAd ad) {
		if (view.webView != null) {
			view.webView.loadUrl(ad.getContentUrl());
		}
	}
	
	static void notifyNoAd(FloatAdView view) {
		view.mainHandler.post(new FloatNoAdNotifier(view));
	}
	
	/**
	 * Keeps the grab point under the finger: the window corner is the touch position minus the
	 * touch offset inside the button.
	 */
	static void moveButton(FloatAdView view) {
		view.layoutParams.x = view.touchX - view.touchOffsetX;
		view.layoutParams.y = view.touchY - view.touchOffsetY;
		view.windowManager.updateViewLayout(view.floatButton, view.layoutParams);
	}
	
	// Snaps the floating button to the nearest screen edge
	static void snapButtonToEdge(FloatAdView view) {
		// The screen size is re-read in case rotation changed it. Within 100 pixels of the top or
		// bottom, the button goes to that edge and keeps its x. Otherwise it goes to the left or
		// right edge by comparing its x with half the width. For example, x = 400 on a screen 1080
		// wide gives 540 - 400 > 0, so the button goes to the left edge.
		view.updateScreenSize();
		int bottomLimit = view.screenHeight - 100;
		if (view.touchY < 100) {
			view.layoutParams.y = 0;
			view.layoutParams.x = view.touchX - view.touchOffsetX;
		} else if (view.touchY > bottomLimit) {
			view.layoutParams.y = view.screenHeight;
			view.layoutParams.x = view.touchX - view.touchOffsetX;
		} else if (view.screenWidth / 2 - view.layoutParams.x > 0) {
			view.layoutParams.x = 0;
			view.layoutParams.y = view.touchY - view.touchOffsetY;
		} else {
			view.layoutParams.x = view.screenWidth;
			view.layoutParams.y = view.touchY - view.touchOffsetY;
		}
		view.windowManager.updateViewLayout(view.floatButton, view.layoutParams);
	}
	
	static AdParam createAdParam(FloatAdView view) {
		// appUserId and appUserKey are sent as they are, and this class never assigns them.
		UserAdParam adParam = (UserAdParam) view.adFactory.createParam(AdType.floatwall);
		adParam.setDeviceId(view.deviceId);
		adParam.setAppUserId(view.appUserId);
		adParam.setAppUserKey(view.appUserKey);
		return adParam;
	}
	
	/**
	 * Two threads run load tasks; onDestory shuts the pool down.
	 */
	private ScheduledExecutorService executor = Executors.newScheduledThreadPool(2);
	
	 /**
	  * touchX and touchY minus touchOffsetX and touchOffsetY give the button's corner in
	  * moveButton and snapButtonToEdge.
	  */
	 int touchX;
	 int touchY;
	 int touchOffsetX;
	 int touchOffsetY;
	 int downX;
	 int downY;
	 int lastX;
	 int lastY;
	 
	 /**
	  * Time in milliseconds of the last recorded click, compared in onClick against
	  * refreshInterval.
	  */
	 long lastClickTime;
	 /**
	  * Created on the constructing thread, so posted notifiers run on that thread's looper.
	  */
	 Handler mainHandler = new Handler();
	 
	 Handler messageHandler = new FloatAdHandler(this);
	 Handler resultHandler = new FloatAdResultHandler(this);
	 
	 public void onConfigurationChanged(Configuration configuration) {
		 // Only a showing popup is resized; a hidden one keeps its earlier size.
		 boolean popupShowing = detailPopup.isShowing();
		 if(popupShowing){
			 updateScreenSize();
			 updatePopupSize();
			 detailPopup.update(popupWidth, popupHeight);
		 }
	 }
	 
	 public void onDestory() {
		 if(detailPopup != null) {
			 detailPopup.dismiss();
		 }
		 // The button was added through the application's window manager, so it stays on screen
		 // until it is removed here.
		 windowManager.removeView(floatButton);
		 // A load already started still finishes; then the pool's threads end.
		 executor.shutdown();
	 }
	 
	 public void onPause() {
		// Hide floatButton when activity onPause
		floatButton.setVisibility(View.GONE);
	 }
	 
	 public void onResume() {
		 // show floatButton when activity onResume
		 if (!detailPopup.isShowing()) {
			 // The button stays hidden while the popup is open, matching onClick, which shows it
			 // again only after dismissing the popup.
			 floatButton.setVisibility(View.VISIBLE);
		 }
	 }
}
