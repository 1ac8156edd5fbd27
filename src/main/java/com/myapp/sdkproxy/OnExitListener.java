/*
 * Told whether the player confirmed leaving the game or cancelled it.
 */
package com.myapp.sdkproxy;

public interface OnExitListener {
	void onExitCancel();

	void onExitConfirm();
}
