/*
 * Adapts the ISdkClient interface to this package by forwarding each lifecycle, payment and ad
 * call to the static App, Pay and Ads classes. The application-level onCreate stores the
 * Application and hands it to ResourceUtil. The activity-level onCreate and init then reach App,
 * Pay and Ads in that fixed order. Not every lifecycle event reaches all three classes: pause and
 * resume skip Ads, and destroy skips Pay. readInfo pulls the tx fee block out of a bundled asset
 * file.
 */
package com.cylaza.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.cylaza.sdk.utils.Config;
import com.cylaza.sdk.utils.ResourceUtil;
import com.myapp.sdkproxy.AdPosition;
import com.myapp.sdkproxy.ISdkClient;
import com.myapp.sdkproxy.OnAdListener;
import com.myapp.sdkproxy.OnExitListener;
import com.myapp.sdkproxy.OnPayListener;
import com.myapp.sdkproxy.PayOrder;

import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

public class SdkClient extends ISdkClient {
	/**
	 * Set by the application-level onCreate; readInfo uses it to open assets, so it must run after
	 * that call.
	 */
	private static Application _app;
	@Override
	public void onCreate(Application app) {
		_app = app;
		// Gives ResourceUtil the application context before any activity callback arrives.
		ResourceUtil.setContext(app);
	}
	@Override
	public void attachBaseContext(Application base, Context context) {
		super.attachBaseContext(base, context);
	}
	@Override
	public void onCreate(Activity activity) {
		App.onCreate(activity);
		// Pay.onCreate stores the activity and registers the "tx" provider, which txpay later
		// checks before paying.
		Pay.onCreate(activity);
		Ads.onCreate(activity);
	}
	@Override
	public void onPause(Activity activity) {
		App.onPause(activity);
		// Pause and resume reach App and Pay only; Ads receives no call here.
		Pay.onPause(activity);
	}
	@Override
	public void onResume(Activity activity) {
		App.onResume(activity);
		Pay.onResume(activity);
	}
	@Override
	public void onDestroy() {
		// Only App and Ads are told about destruction; Pay's onDestroy is not called from here.
		App.onDestroy();
		Ads.onDestroy();
	}
	@Override
	public void onStop() {
		// Stop and restart run the base class behaviour before passing the event to App.
		super.onStop();
		App.onStop();
	}
	@Override
	public void onRestart() {
		super.onRestart();
		App.onRestart();
	}
	@Override
	public void onNewIntent(Intent intent) {
		App.onNewIntent(intent);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		App.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void init(Activity activity) {
		App.init(activity);
		Pay.init(activity);
		Ads.init(activity);
	}
	@Override
	public boolean isMusicEnable(Activity activity) {
		return super.isMusicEnable(activity);
	}
	@Override
	public void onMoreGame(Activity activity) {
		super.onMoreGame(activity);
	}
	@Override
	public void onExit(Activity activity, OnExitListener listener) {
		App.onExit(activity, listener);
	}
	@Override
	public void pay(Activity activity, String id, PayOrder order, OnPayListener listener) {
		// Payment goes through Pay.pay, which may trigger a login before the purchase and reports
		// every outcome through the listener.
		Pay.pay(activity, id, order, listener);
	}
	@Override
	public void check_pay(Activity activity, String id, PayOrder order, OnPayListener listener) {
		Pay.check_pay(activity, id, order, listener);
	}
	@Override
	public void loadBannerAd(Activity activity, AdPosition position, OnAdListener listener) {
		Ads.loadBannerAd(activity, position, listener);
	}
	@Override
	public boolean isBannerAdLoaded(Activity activity) {
		return Ads.isBannerAdLoaded(activity);
	}
	@Override
	public void showBannerAd(Activity activity) {
		Ads.showBannerAd(activity);
	}
	@Override
	public void hideBannerAd(Activity activity) {
		Ads.hideBannerAd(activity);
	}
	@Override
	public void destroyBannerAd(Activity activity) {
		Ads.destroyBannerAd(activity);
	}
	@Override
	public void loadInterstitialAd(Activity activity, OnAdListener listener) {
		Ads.loadInterstitialAd(activity, listener);
	}
	@Override
	public boolean isInterstitialAdLoaded(Activity activity) {
		return Ads.isInterstitialAdLoaded(activity);
	}
	@Override
	public void showInterstitialAd(Activity activity) {
		Ads.showInterstitialAd(activity);
	}
	@Override
	public void destroyInterstitialAd(Activity activity) {
		Ads.destroyInterstitialAd(activity);
	}
	@Override
	public void loadRewardVideoAd(Activity activity, OnAdListener listener) {
		Ads.loadRewardVideoAd(activity, listener);
	}
	@Override
	public boolean isRewardVideoAdLoaded(Activity activity) {
		return Ads.isRewardVideoAdLoaded(activity);
	}
	@Override
	public void showRewardVideoAd(Activity activity) {
		Ads.showRewardVideoAd(activity);
	}
	@Override
	public void destroyRewardVideoAd(Activity activity) {
		Ads.destroyRewardVideoAd(activity);
	}
	@Override
	public void onActive(Activity activity) {
	}
	/**
	 * Returns the "tx" object from config.ability.fee in the asset myapp/myapp_info; if opening,
	 * reading or parsing throws, the empty object created first is returned instead.
	 */
	private JSONObject readInfo() {
		JSONObject config = new JSONObject();
		try {
			InputStream is = _app.getAssets().open("myapp/myapp_info");
			if(is != null) {
				InputStreamReader isr = new InputStreamReader(is);
				StringBuffer sb = new StringBuffer();
				char[] buffer = new char[1024];
				int len = 0;
				// Reads in 1024-character chunks until read returns -1 at end of stream.
				while((len = isr.read(buffer)) > 0) {
					sb.append(buffer, 0, len);
				}
				isr.close();
				Config configs = new Config(sb.toString());
				JSONObject configFee = new JSONObject(configs.get(".", "config.ability.fee"));
				// optJSONObject returns null when "tx" is absent, so the result can be null rather
				// than empty.
				config = configFee.optJSONObject("tx");
			}
		} catch(Exception e) {
			e.printStackTrace();
		} 
		return config;
	} 
}
