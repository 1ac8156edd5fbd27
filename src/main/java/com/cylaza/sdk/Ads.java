/*
 * Gives the client's ad calls a channel with no ads. Each load calls its listener's onAdFailure
 * with code -1 before the load call returns, so a caller never waits for a later answer. The
 * loaded checks always answer false, and every other call has an empty body.
 */
package com.cylaza.sdk;

import android.app.Activity;

import com.myapp.sdkproxy.AdPosition;
import com.myapp.sdkproxy.OnAdListener;

/**
 * This channel has no ad network: every load answers its listener's failure, nothing is ever
 * loaded, so show, hide and destroy have nothing to act on.
 */
public class Ads {
	public static void onCreate(Activity activity) {
	}
	public static void init(Activity activity) {
	}
	public static void onDestroy() {
	}
	public static void loadBannerAd(Activity activity, AdPosition position, OnAdListener listener) {
		// A null listener throws NullPointerException here, and the other two loads behave the
		// same way.
		listener.onAdFailure(-1, "暂不支持");
	}
	public static boolean isBannerAdLoaded(Activity activity) {
		return false;
	}
	public static void showBannerAd(Activity activity) {
	}
	public static void hideBannerAd(Activity activity) {
	}
	public static void destroyBannerAd(Activity activity) {
	}
	public static void loadInterstitialAd(Activity activity, OnAdListener listener) {
		listener.onAdFailure(-1, "暂不支持");
	}
	public static boolean isInterstitialAdLoaded(Activity activity) {
		return false;
	}
	public static void showInterstitialAd(Activity activity) {
	}
	public static void destroyInterstitialAd(Activity activity) {
	}
	public static void loadRewardVideoAd(Activity activity, OnAdListener listener) {
		listener.onAdFailure(-1, "暂不支持");
	}
	public static boolean isRewardVideoAdLoaded(Activity activity) {
		return false;
	}
	public static void showRewardVideoAd(Activity activity) {
	}
	public static void destroyRewardVideoAd(Activity activity) {
	}
}
