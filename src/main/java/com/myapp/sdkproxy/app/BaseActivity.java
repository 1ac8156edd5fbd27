/*
 * A plain Activity subclass that adds and overrides nothing.
 */
package com.myapp.sdkproxy.app;

import android.app.Activity;

public class BaseActivity extends Activity {
}
