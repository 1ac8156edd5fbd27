/*
 * Keeps the last Context passed to setContext in a static field.
 */
package com.cylaza.sdk.utils;

import android.content.Context;

public class ResourceUtil {
	private static Context _context;

	public static void setContext(Context context) {
		_context = context;
	}
}
