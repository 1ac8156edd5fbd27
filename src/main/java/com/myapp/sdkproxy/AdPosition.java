/*
 * Where a banner ad is asked to appear: at the top or the bottom of the screen.
 */
package com.myapp.sdkproxy;

public enum AdPosition {
	TOP, BOTTOM
}
