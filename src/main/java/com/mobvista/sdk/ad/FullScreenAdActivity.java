/*
 * Activity that shows full-screen image ads in a cover flow. onCreate wires the close button and
 * the cover-flow listeners, shows a loading dialog and starts LoadAdsTask, which fills adResponse
 * and adList. The package's listeners and handlers then use these fields, the loading dialog and
 * the executor, which sends tracking requests. Back key presses are not passed to super.onKeyDown;
 * other keys are.
 */
package com.mobvista.sdk.ad;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Button;

import com.mobvista.sdk.ApiClient;
import com.mobvista.sdk.HttpResult;
import com.mobvista.sdk.util.AdParamFactory;
import com.mobvista.sdk.util.ResourceUtil;
import com.mobvista.sdk.widget.CoverFlow;
import com.mobvista.sdk.widget.CoverFlowAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class FullScreenAdActivity extends Activity {
	
	String deviceId;
	ApiClient requestClient;
	AdParamFactory adFactory;
	private Button closeButton;
	CoverFlow coverFlow;
	String appName;
	HttpResult adResponse;
	/**
	 * Raw list of ImageAd items. LoadAdsTask appends to it on a background thread, and the adapter
	 * and listeners read it by index.
	 */
	List adList;
	ProgressDialog loadingDialog;
	CoverFlowAdapter adapter;
	/**
	 * Runs the click and impression tracking requests sent from the cover-flow listeners.
	 */
	ScheduledExecutorService executor = Executors.newScheduledThreadPool(2);
	
	/**
	 * The dialog is created on first use and reused afterwards.
	 */
	final void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setMessage("loading...");
		}
		if(loadingDialog != null) {
			loadingDialog.show();
		}
		
	}
	
	final void hideLoading() {
		if(loadingDialog != null) {
			loadingDialog.dismiss();
		} 
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(this, "mobvista_fullscreen"));
		closeButton = findViewById(ResourceUtil.getId(this, "mobvista_btn"));
		closeButton.setOnClickListener(new FullScreenCloseListener(this));
		coverFlow = findViewById(ResourceUtil.getId(this, "gallery_flow"));
		coverFlow.setOnItemClickListener(new CoverFlowItemClickListener(this));
		coverFlow.setOnItemSelectedListener(new CoverFlowItemSelectedListener(this));
		showLoading();
		adFactory = new AdParamFactory(this);
		deviceId = adFactory.getDeviceId();
		requestClient = new ApiClient();
		// The list must exist before the task starts, because the task appends to it and never
		// creates one.
		adList = new ArrayList(4);
		new LoadAdsTask(this).execute();
	}
	/**
	 * These field initialisers run before onCreate on the thread that builds the activity, so both
	 * handlers exist before the task can post to them.
	 */
	Handler messageHandler = new FullScreenMessageHandler(this);
	Handler errorHandler = new FullScreenErrorHandler(this);
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
