/*
 * Defines what a channel client answers for the game: Application and Activity lifecycle, exit,
 * pay and three kinds of ad. Results reach the game through the listener passed with each call,
 * except the ad checks, which return a boolean. The optional hooks have empty default bodies, and
 * isMusicEnable answers true unless a channel overrides it. The tests call onCreate(Activity) and
 * then init(Activity) before they use the client.
 */
package com.myapp.sdkproxy;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

/**
 * What a channel's SdkClient offers the game; SdkProxy.onCreate creates it.
 */
public abstract class ISdkClient {
	public abstract void onCreate(Application app);
	public void attachBaseContext(Application base, Context context) {
	}
	public abstract void onCreate(Activity activity);
	public abstract void onPause(Activity activity);
	public abstract void onResume(Activity activity);
	public abstract void onDestroy();
	public void onStop() {
	}
	public void onRestart() {
	}
	public abstract void onNewIntent(Intent intent);
	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
	public abstract void init(Activity activity);
	public boolean isMusicEnable(Activity activity) {
		return true;
	}
	public void onMoreGame(Activity activity) {
	}
	public abstract void onExit(Activity activity, OnExitListener listener);
	/**
	 * id is the caller's own pay id and is separate from order.getId(); in the tests it is stored
	 * as payId while a pay runs.
	 */
	public abstract void pay(Activity activity, String id, PayOrder order, OnPayListener listener);
	public abstract void check_pay(Activity activity, String id, PayOrder order, OnPayListener listener);
	public abstract void loadBannerAd(Activity activity, AdPosition position, OnAdListener listener);
	public abstract boolean isBannerAdLoaded(Activity activity);
	public abstract void showBannerAd(Activity activity);
	public abstract void hideBannerAd(Activity activity);
	public abstract void destroyBannerAd(Activity activity);
	public abstract void loadInterstitialAd(Activity activity, OnAdListener listener);
	public abstract boolean isInterstitialAdLoaded(Activity activity);
	public abstract void showInterstitialAd(Activity activity);
	public abstract void destroyInterstitialAd(Activity activity);
	public abstract void loadRewardVideoAd(Activity activity, OnAdListener listener);
	public abstract boolean isRewardVideoAdLoaded(Activity activity);
	public abstract void showRewardVideoAd(Activity activity);
	public abstract void destroyRewardVideoAd(Activity activity);
	public abstract void onActive(Activity activity);
}
