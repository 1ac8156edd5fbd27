/*
 * Login chooser screen opened by App.login: a transparent, full-screen activity with QQ and WeChat
 * buttons plus two buttons that start a guest login, each calling YSDKApi.login for its platform.
 * Each attempt shows a progress dialog and starts a 30-second timeout that only closes the dialog.
 * App's login listener calls onLoginNotify to cancel that timeout early, and the local
 * "login_success" broadcast finishes the screen. The static me field lets those static and
 * broadcast paths reach the current instance.
 */
package com.cylaza.sdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.myapp.sdkproxy.app.BaseActivity;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;

public class LoginActivity extends BaseActivity {
    /**
     * Set in onCreate and read by onLoginNotify and the broadcast receiver, so it points at the
     * most recently created instance.
     */
    private static LoginActivity me;
    private static final int LOGIN_TIMEOUT = 30000;// 登录超时30秒
    private static final int MSG_LOGIN_TIMEOUT = 1001;
    private BroadcastReceiver loginReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        me = this;
        // Called before setContentView, because Android requires window features to be requested
        // before content is set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // layout into insets
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Layout and view ids are looked up by name at run time, so they must exist in the host
        // app's resources.
        setContentView(getResourceId(this,"layout","_login_layout"));
        setFinishOnTouchOutside(false);
        ImageButton qqButton = findViewById(getResourceId(this,"id","_login_qq_btn"));
        ImageButton weixinButton = findViewById(getResourceId(this,"id","_login_weixin_btn"));
        Button cancelButton = findViewById(getResourceId(this,"id","_login_cancel_btn"));
        Button closeButton = findViewById(getResourceId(this,"id","_login_close_btn"));
        qqButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.this.login(ePlatform.QQ);
            }
        });
        weixinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.this.login(ePlatform.WX);
            }
        });
        // Cancel and close both start a guest login rather than leaving the screen.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.this.login(ePlatform.Guest);
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.this.login(ePlatform.Guest);
            }
        });
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("login_success");
        // Cancels the pending timeout and finishes the screen when App broadcasts a successful
        // login; the receiver is unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(loginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                timeoutHandler.removeMessages(MSG_LOGIN_TIMEOUT);
                me.finish();
            }
        },intentFilter);
    }

    /**
     * Posts to the UI thread, shows the dialog, and replaces any pending timeout, so repeated taps
     * restart the 30-second window. It then records the platform in App.loginPlatform and asks
     * YSDK to log in.
     */
    private void login(final ePlatform platform){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgress(me);
                timeoutHandler.removeMessages(MSG_LOGIN_TIMEOUT);
                timeoutHandler.sendEmptyMessageDelayed(MSG_LOGIN_TIMEOUT, LOGIN_TIMEOUT);
                App.loginPlatform = platform;
                YSDKApi.login(platform);
            }
        });

    }

    /**
     * On timeout only the dialog closes; the screen stays open so another platform can be chosen.
     */
    private Handler timeoutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == MSG_LOGIN_TIMEOUT) {// 关闭进度框
                Log.e("Login", "登录超时，请重新登录");
                dismissProgress();
            }
            return false;
        }
    });

    /**
     * 收到登录回调时取消超时并关闭进度框
     */
    public static void onLoginNotify(){
        // Does nothing before any LoginActivity has been created.
        if(me!=null){
            me.timeoutHandler.removeMessages(MSG_LOGIN_TIMEOUT);
            me.dismissProgress();
        }
    }

    private ProgressDialog dialog;

    public void showProgress(Activity activity) {
        dismissProgress();
        dialog = new ProgressDialog(activity);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage("登录中...");
        dialog.show();
    }

    public void dismissProgress() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on to YSDK as well as to the base class.
        YSDKApi.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the user has to pick a login option to leave this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver added in onCreate so the local broadcast manager no longer
        // holds this activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loginReceiver);
        super.onDestroy();
    }
    /**
     * Looks up a resource id by type and name in this app's package; getIdentifier returns 0 when
     * the name is not found.
     */
    private static int getResourceId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
