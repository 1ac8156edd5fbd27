/*
 * Holds the parsed app info and looks up values by a path of object keys joined with a chosen
 * separator.
 */
package com.cylaza.sdk.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.regex.Pattern;

/**
 * The app info (the asset myapp/myapp_info), read by paths such as "config.ability.fee".
 */
public class Config {
	private final JSONObject info;

	public Config(String text) throws JSONException {
		info = new JSONObject(text);
	}

	/**
	 * Walks the path split on sep, taken literally. Answers a string as it is, an object or array as
	 * its JSON text, and a missing path as "".
	 */
	public String get(String sep, String path) {
		Object value = info;
		// Pattern.quote keeps a separator such as "." literal, so "config.ability.fee" yields
		// three keys.
		for (String key : path.split(Pattern.quote(sep))) {
			if (!(value instanceof JSONObject)) {
				return "";
			}
			value = ((JSONObject) value).opt(key);
		}
		return value == null ? "" : value.toString();
	}

	public void set(String key, String value) throws JSONException {
		// Stores a string at the top level, so set("config", "{}") makes get(".", "config.fee")
		// answer "".
		info.put(key, value);
	}
}
