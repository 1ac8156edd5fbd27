/*
 * Boots the library from the game's Application. It keeps the Application, parses the bundled info
 * asset into one shared Config, and builds SdkClient. The other static methods read that shared
 * state, so onCreate must run first.
 */
package com.myapp.sdkproxy;

import android.app.Activity;
import android.app.Application;
import android.provider.Settings;

import com.cylaza.sdk.SdkClient;
import com.cylaza.sdk.utils.Config;

import org.json.JSONException;

import java.io.InputStream;
import java.util.Scanner;

/**
 * The start: a game's Application calls onCreate, which reads the app info asset and creates the
 * channel's SdkClient.
 */
public class SdkProxy {
	private static Application _app;
	private static Config _appInfo;

	public static ISdkClient onCreate(Application app) {
		_app = app;
		try {
			InputStream is = app.getAssets().open("myapp/myapp_info");
			// The \\A delimiter makes next() return the whole asset; an empty asset gives "",
			// which new JSONObject rejects.
			Scanner scanner = new Scanner(is, "UTF-8").useDelimiter("\\A");
			_appInfo = new Config(scanner.hasNext() ? scanner.next() : "");
			scanner.close();
		} catch(Exception e) {
			e.printStackTrace();
		}
		ISdkClient client = new SdkClient();
		client.onCreate(app);
		return client;
	}

	public static String getAndroidId() {
		return Settings.Secure.getString(_app.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static void setAppInfo(String key, String value) throws JSONException {
		_appInfo.set(key, value);
	}

	public static String getAppInfo(String sep, String path) {
		return _appInfo.get(sep, path);
	}

	public static String getPayProvider(Activity activity) {
		return getAppInfo(".", "provider");
	}
}
