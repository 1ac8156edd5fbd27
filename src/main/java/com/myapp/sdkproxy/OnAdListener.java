/*
 * Receives a failed ad load, with a code and a message.
 */
package com.myapp.sdkproxy;

public interface OnAdListener {
	void onAdFailure(int code, String msg);
}
