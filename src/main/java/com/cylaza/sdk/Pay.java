/*
 * Routes a game's payment order into the YSDK purchase flow. pay checks for a stored login record
 * and logs in through App first when there is none; txpay then reads fee config from SdkProxy,
 * builds a PayItem and calls YSDKApi.buyGoods, turning its PayRet into OnPayListener callbacks.
 * Around each purchase, state lives in the "tx_pay" shared preferences (payId, params) and the
 * static isPaying flag: beforePay and startPay set it before buyGoods, and afterPay clears it when
 * YSDK reports a result.
 */
package com.cylaza.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.myapp.sdkproxy.OnPayListener;
import com.myapp.sdkproxy.PayOrder;
import com.myapp.sdkproxy.SdkProxy;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.pay.PayItem;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;

import org.json.JSONObject;

public class Pay {

	/**
	 * Saved by onCreate; only the no-argument onDestroy reads it.
	 */
	private static Activity _activity;
	private static boolean isPaying = false;
	public static void onCreate(Activity activity) {
		_activity = activity;
		try {
			// Registers "tx" as the provider with SdkProxy; any exception is swallowed so activity
			// creation carries on.
			SdkProxy.setAppInfo("provider", "tx");
		} catch(Exception e) {
		}
	}
	public static void onResume(Activity activity) {
	}
	public static void onPause(Activity activity) {
	}
	public static void onDestroy() {
		Pay.onDestroy(_activity);
	}
	public static void onDestroy(Activity activity) {
	}
	public static void init(Activity activity) {
	}
	public static void pay(final Activity activity, final String id, final PayOrder order, final OnPayListener listener) {		
		UserLoginRet ret = new UserLoginRet();
		YSDKApi.getLoginRecord(ret);
		// A nonzero ret means no usable login record, so login runs first and the payment
		// continues only from succ; on fail the login error code and message go straight to the
		// listener.
		if(ret.ret != 0){
			App.login(activity,new App.LoginCallback() {
				@Override
				public void succ() {
					txpay(activity, id, order, listener);
				}
				@Override
				public void fail(int errCode, String errMsg) {
					listener.onPayFailure(errCode, errMsg);
				}
			});
		}else{
			txpay(activity, id, order, listener);
		}
	}
	
	public static void txpay(final Activity activity, final String id, final PayOrder order, final OnPayListener listener){
		try {
			String provider = SdkProxy.getPayProvider(activity);
			// Both config lookups parse JSON, so a missing or malformed value throws and lands in
			// the catch below, which reports failure with the exception text.
			JSONObject ability = new JSONObject(SdkProxy.getAppInfo(".", "config.ability.fee"));
			// Only the "tx" provider is handled; any other provider fails at once with a fixed
			// message and nothing is stored.
			if("tx".equals(provider)) {
				beforePay(activity, id);			
				JSONObject config = new JSONObject(SdkProxy.getAppInfo(".", "config.package.fee")).getJSONObject("tx");
				JSONObject config_ability = ability.getJSONObject("tx");				
				PayItem payItem = new PayItem();              
				payItem.id = order.getCode();
				payItem.name = order.getName().replace(" ", "");
				payItem.desc = order.getDesc().replace(" ", "");
				// Integer division drops the remainder: an amount of 600 gives 60, and 605 also
				// gives 60.
				payItem.price = order.getAmount() / 10;//单位为角
				payItem.num = 1;//默认数量为1
				// The icon is found by drawable name; if it cannot be decoded or compressed, the
				// exception ends in the catch below.
				Bitmap icon = BitmapFactory.decodeResource(activity.getResources(),activity.getResources().getIdentifier("sample_yuanbao", "drawable", activity.getPackageName()));
		        ByteArrayOutputStream baos = new ByteArrayOutputStream();
		        icon.compress(Bitmap.CompressFormat.PNG, 100, baos);
				byte[] icon_data = baos.toByteArray();
				// The order id is used both as the trade number and as the biz value.
				String trade_no = order.getId();
				String biz = order.getId();
				// An is_publish of exactly "false" selects test_appkey; any other value, or none,
				// selects appkey, and a missing key yields an empty string.
				String appkey = "false".equals(config.optString("is_publish", "")) ? config_ability.optString("test_appkey", "") : config_ability.optString("appkey", "");
				// Logs only whether a key was found, never the key itself.
				Log.e("YSDK_log", "appkey=" + (appkey.isEmpty() ? "" : "***"));
				// Stores the fee config and sets isPaying before buyGoods, so the state is in
				// place when the notification arrives.
				startPay(activity, config_ability);
				YSDKApi.buyGoods(false, "1", payItem, appkey, icon_data, trade_no, biz, new PayListener() {
					@Override
					public void OnPayNotify(PayRet ret) {
						Log.e("YSDK_log", ret.toString());
						// Pay state is cleared before dispatch, whatever the outcome.
						Pay.afterPay(activity);
						// With ret 0 the payState decides: 0 success, 1 cancelled, 2 and -1
						// failure; any other state calls no listener method.
						if(ret.ret == 0){
							switch(ret.payState){
								case 0:listener.onPaySuccess();break;
								case 2:listener.onPayFailure(-1,ret.toString());break;
								case 1:listener.onPayCanceled();break;
								case -1:listener.onPayFailure(-1,ret.toString());break;
							}
						}else if(ret.flag == 4001){
							listener.onPayCanceled();
						}else if(ret.flag == 4002){
							listener.onPayFailure(-1,ret.toString());
						}else{
							listener.onPayFailure(-1,ret.toString());
						}
					}
				});
			}else{
				listener.onPayFailure(-1,"暂不支持");
			}
		}catch(Exception e) {
			e.printStackTrace();
			listener.onPayFailure(-1,e.toString());
		}
	}
	
	private static String formatPrice(int price) {
		DecimalFormat format = new DecimalFormat("#0.00");
		float price_yuan = price / 100.0f;
		return format.format(price_yuan);
	}
	
	public static void check_pay(final Activity activity, final String id, final PayOrder order, final OnPayListener listener) {
		
	}
	
	/**
	 * Commits the caller's id under payId synchronously, so it is on disk before the purchase
	 * starts.
	 */
	private static void beforePay(final Activity activity, final String id){
		SharedPreferences.Editor editor = activity.getSharedPreferences("tx_pay", Context.MODE_PRIVATE).edit();
		editor.putString("payId", id);
		editor.commit();
	}
	/**
	 * Removes both keys written by beforePay and startPay and resets the flag that IsPaying
	 * reports.
	 */
	private static void afterPay(final Activity activity){
		SharedPreferences.Editor editor = activity.getSharedPreferences("tx_pay", Context.MODE_PRIVATE).edit();
		editor.remove("payId");	
		editor.remove("params");
		editor.commit();
    	isPaying = false;
	}
	
	private static void startPay(final Activity activity, JSONObject config_ability){
		SharedPreferences.Editor editor = activity.getSharedPreferences("tx_pay", Context.MODE_PRIVATE).edit();
		editor.putString("params", config_ability.toString());
		editor.commit();
		isPaying = true;
	}
	
	public static boolean IsPaying(){
		return isPaying;
	}
}
