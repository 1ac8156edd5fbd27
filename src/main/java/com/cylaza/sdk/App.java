/*
 * Bridges a game to the Tencent YSDK. It registers login, wakeup, crash and anti-addiction
 * listeners, opens LoginActivity so the user can pick a login platform, and shows anti-addiction
 * popups. onCreate must run before login, because it creates the main-looper handler that login
 * posts to and registers the listeners that receive results. A login starts in login, which opens
 * LoginActivity after one second. YSDK then reports to OnLoginNotify, which makes LoginActivity
 * close its progress dialog; on success it also fires the callback and a local "login_success"
 * broadcast that finishes LoginActivity. Every field is static, so the flags and stored activity
 * are shared across the process.
 */
package com.cylaza.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.myapp.sdkproxy.OnExitListener;
import com.myapp.sdkproxy.SdkProxy;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.listener.AntiRegisterWindowCloseListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.util.HashMap;
import java.util.Map;

public class App {
    private static final int LOGIN_TIMEOUT = 1000 * 30;// 登录超时30秒
    private static final int MSG_LOGIN_TIMEOUT = 1001;
    public static final int MSG_LOGIN_SUCCESS = 5001;
    /**
     * Request code used to start LoginActivity; onActivityResult matches on it to clear
     * isLogining.
     */
    private static int LOGIN_REQ_CODE = 10000;
    private static final String TAG = "APP";
    /**
     * Replaced by every login call, including the null passed from relogin and wakeup, so a later
     * failure with no callback reopens the login screen instead of reporting to a caller.
     */
    private static LoginCallback _loginCallback;
    private static boolean isLogined;
    private static Handler _handler;
    private static Activity _activity;
    private static ProgressDialog dialog;
    /**
     * Set when the delayed launch of LoginActivity runs, and cleared when onActivityResult gets
     * LOGIN_REQ_CODE or the timeout handler fires; while it is set, login schedules no new launch.
     */
    private static boolean isLogining;
    /**
     * Platform last chosen in LoginActivity; it stays None until a button there is pressed.
     */
    public static ePlatform loginPlatform = ePlatform.None;

    /**
     * Records the activity for toasts, dialogs and resource lookups, but creates no handler and
     * registers no listeners, so login still needs onCreate.
     */
    public static void init(Activity activity) {
        _activity = activity;
    }

    /**
     * Binds _handler to the activity's main looper so the delayed launch in login runs on the UI
     * thread, then registers the YSDK listeners.
     */
    public static void onCreate(final Activity activity) {
        _activity = activity;
        _handler = new Handler(_activity.getMainLooper());
        initYSDK(activity);
    }

    private static void initYSDK(final Activity activity) {
        YSDKApi.setUserListener(new UserListener() {

            @Override
            public void OnLoginNotify(UserLoginRet ret) {
                Log.i("YSDK_log", "OnLoginNotify: " + ret.toString());
                // Reports a fixed placeholder role on every notification, whether or not the login
                // succeeded, using the Android ID from SdkProxy and the current time in seconds.
                YSDKApi.reportGameRoleInfo("1", "默认分区", SdkProxy.getAndroidId(), "玩家",
                        System.currentTimeMillis() / 1000, 1, -1, null);
                Map<String, String> messageMap = new HashMap<>();
                // Maps each known flag to a user message under a single key. An unknown flag
                // leaves the map empty, so no toast is shown, but the failure branch below still
                // runs.
                switch (ret.flag) {
                    case 0:
                        messageMap.put("YSDK_log", "登录成功");
                        break;
                    case 1004:
                        messageMap.put("YSDK_log", "手机未安装手Q，请安装后重试");
                        break;
                    case 1005:
                        messageMap.put("YSDK_log", "手机手Q版本太低，请升级后重试");
                        break;
                    case 1001:
                        messageMap.put("YSDK_log", "用户取消授权，请重试");
                        break;
                    case 1002:
                        messageMap.put("YSDK_log", "QQ登录失败，请重试");
                        break;
                    case 3100:
                        messageMap.put("YSDK_log", "您尚未登录或者之前的登录已过期，请重试");
                        break;
                    case 2000:
                        messageMap.put("YSDK_log", "手机未安装微信，请安装后重试");
                        break;
                    case 2001:
                        messageMap.put("YSDK_log", "手机微信版本太低，请升级后重试");
                        break;
                    case 2003:
                        messageMap.put("YSDK_log", "用户拒绝了授权，请重试");
                        break;
                    case 2004:
                        messageMap.put("YSDK_log", "微信登录失败，请重试");
                        break;
                    case 3103:
                        messageMap.put("YSDK_log", "您的账号没有进行实名认证，请完成实名认证后重试");
                        break;

                    case 3101:
                        messageMap.put("YSDK_log", "您的账号没有进行实名认证，请实名认证后重试");
                        break;
                    case 2002:
                        messageMap.put("YSDK_log", "用户取消授权，请重试");
                        break;
                    case 3105:
                        messageMap.put("YSDK_log", "您已退出登录，请重新登录");
                        break;
                    case 1003:
                        messageMap.put("YSDK_log", "QQ登录异常，请重试");
                        break;
                }
                // Called for every result so LoginActivity cancels its 30-second timeout and
                // closes its progress dialog before any retry starts.
                LoginActivity.onLoginNotify();
                if (messageMap.containsKey("YSDK_log")) {
                    Log.e("YSDK_log", messageMap.get("YSDK_log"));
                    App.showToast(messageMap.get("YSDK_log"));
                }
                // Flag 0 counts as success, 3100 forces a logout and a new login, 3103 only shows
                // its message, and any other flag is a failure. Example: flag 1002 with no
                // callback set shows the QQ failure toast, then relogin reopens the login screen.
                if (ret.flag == 0) {
                    isLogined = true;
                    if (_loginCallback != null)
                        _loginCallback.succ();

                    // LoginActivity listens for this local broadcast and finishes itself when it
                    // arrives.
                    Intent intent=new Intent();
                    intent.setAction("login_success");
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);

                    // 告诉YSDK本局游戏开始
                    YSDKApi.setAntiAddictGameStart();

                } else if (ret.flag == 3100) {
                    //需要重新登录
                    relogin();

                } else if (ret.flag != 3103) {
                    //登录失败
                    if (_loginCallback != null) {
                        _loginCallback.fail(-1, messageMap.get("YSDK_log"));
                    } else {
                        relogin();
                    }
                }
            }

            @Override
            public void OnWakeupNotify(WakeupRet ret) {
                Log.i("YSDK_log", "OnWakeupNotify: " + ret.toString());
                // Flag 3302 is ignored entirely. 3301 clears the login state and reopens the login
                // screen with no callback, and any other flag is only logged.
                if (3302 != ret.flag) {
                    if (ret.flag == 3303) {
                        // 从别的账号唤醒
                        Log.d("YSDK_log", "diff account");
                    } else if (ret.flag == 3301) {
                        // 登陆态校验失败
                        Log.d("YSDK_log", "need login");
                        isLogined = false;
                        login(activity, null);
                    } else {
                        Log.d("YSDK_log", "logout");
                    }
                }
            }

            @Override
            public void OnRelationNotify(UserRelationRet ret) {
                Log.i("YSDK_log", "OnRelationNotify: " + ret.toString());
            }
        });
        // bugly
        YSDKApi.setBuglyListener(new BuglyListener() {
            // Returning null adds no extra text to crash reports.
            @Override
            public String OnCrashExtMessageNotify() {
                // 此处游戏可添加自定义的信息到需要上报的crash信息中
                return null;
            }

            // Returns an empty array rather than null, so no extra data is attached to the crash
            // report.
            @Override
            public byte[] OnCrashExtDataNotify() {
                // 此处游戏可添加自定义的数据到需要上报的crash信息中
                return new byte[0];
            }

        });
        // 防沉迷回调
        YSDKApi.setAntiAddictListener(new AntiAddictListener() {
            @Override
            public void onTimeLimitNotify(AntiAddictRet antiAddictRet) {
                // Only results with ret 0 can lead to a popup.
                if (antiAddictRet.ret != 0) {
                    return;
                }
                // Every ruleFamily, listed or not, falls through to default, so each one is
                // handled by executeInstruction in the same way.
                switch (antiAddictRet.ruleFamily) {
                    case "xg_work_tip":
                    case "xg_work_noplay":
                    case "xg_holiday_tip":
                    case "xg_holiday_noplay":
                    case "xg_alltime_noplaytime":
                    default:
                        App.executeInstruction(antiAddictRet);
                        break;
                }

            }

            @Override
            public void onLoginLimitNotify(AntiAddictRet antiAddictRet) {
                // Same filtering and handling as onTimeLimitNotify, applied to limits raised at
                // login.
                if (antiAddictRet.ret != 0) {
                    return;
                }
                switch (antiAddictRet.ruleFamily) {
                    case "xg_work_tip":
                    case "xg_work_noplay":
                    case "xg_holiday_tip":
                    case "xg_holiday_noplay":
                    case "xg_alltime_noplaytime":
                    default:
                        App.executeInstruction(antiAddictRet);
                        break;
                }
            }
        });

        YSDKApi.setAntiRegisterWindowCloseListener(new AntiRegisterWindowCloseListener() {
            @Override
            public void onWindowClose() {
                // Closing the registration window ends the session: the user is logged out and the
                // login screen opens again.
                showToast("请重新登录");
                relogin();
            }
        });
    }

    /**
     * Stores the callback at once, then, unless a login is already in progress, opens
     * LoginActivity through _handler after one second. isLogining is set only when that delayed
     * launch runs.
     */
    public static void login(final Activity activity, final LoginCallback callback) {
        Log.e("YSDK_log", "login");
        _loginCallback = callback;

        if (!isLogining) {
            _handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isLogining = true;
                    Intent it = new Intent(activity, LoginActivity.class);
                    activity.startActivityForResult(it, LOGIN_REQ_CODE);
                }
            }, 1000);
        }
    }

    /**
     * Logs out of YSDK first so the next attempt starts without the old session, then opens the
     * login screen with no callback.
     */
    private static void relogin() {
        userLogout();
        login(_activity, null);
    }

    /**
     * Reads YSDK's stored login record. A non-zero ret logs the user out; otherwise the user is
     * marked logged in and an anti-addiction game session starts.
     */
    public static void userLoginSuc() {
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);
        Log.d(TAG, "flag: " + ret.flag);
        Log.d(TAG, "platform: " + ret.platform);
        if (ret.ret != 0) {// 登录记录无效则登出
            Log.d(TAG, "UserLogin error!!!");
            userLogout();
            return;
        }
        isLogined = true;

        // 告诉YSDK本局游戏开始
        YSDKApi.setAntiAddictGameStart();
    }

    /**
     * Logs out of YSDK and clears isLogined. Used by relogin, and by userLoginSuc when the stored
     * record has a non-zero ret.
     */
    public static void userLogout() {
        YSDKApi.logout();
        isLogined = false;
    }

    /**
     * 防沉迷弹窗
     */
    public static void executeInstruction(final AntiAddictRet ret) {
        // Captured before the switch so the click handlers can see it; when it is 1, dismissing
        // the popup also triggers relogin.
        final int modal = ret.modal; //强制用户下线标志位
        // Types 1 and 2 show a native alert, type 3 loads the instruction url in a web popup, and
        // any other type does nothing.
        switch (ret.type) { //弹窗类型
            case 1:
            case 2:
                // mAntiAddictExecuteState stops a second instruction from opening a popup while
                // one is shown; it is cleared from the popup's button handler.
                if (!mAntiAddictExecuteState) {
                    mAntiAddictExecuteState = true;
                    AlertDialog.Builder builder = new AlertDialog.Builder(_activity);
                    builder.setTitle(ret.title); //弹窗标题
                    builder.setMessage(ret.content); //弹窗内容
                    builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (1 == modal) {
                                //强制用户下线时游戏需要自己进行下线处理
                                Log.e(TAG, "强制用户下线");
                                relogin();
                            }
                            changeExecuteState(false);
                        }
                    });
                    // The dialog can't be canceled, so the user closes it with its button, and
                    // that button's handler is where the execute flag is reset.
                    builder.setCancelable(false);
                    builder.show();
                    // Tells YSDK the instruction was shown, with the current time in milliseconds.
                    YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
                }
                break;
            case 3: //其他类型的弹窗 使用拿到的指令url弹出网页
                if (!mAntiAddictExecuteState) {
                    mAntiAddictExecuteState = true;
                    // The layout and view ids are looked up by name through getResourceId, so
                    // these names must exist in the host app's resources.
                    final View view = View.inflate(_activity, App.getResourceId("R.layout._pop_window_web_layout"), null);
                    WebView webView = view.findViewById(App.getResourceId("R.id.pop_window_webview"));
                    Button closeButton = view.findViewById(App.getResourceId("R.id.pop_window_close"));
                    // JavaScript is enabled for the instruction page, and a plain WebViewClient
                    // keeps navigation inside this WebView instead of handing links to another
                    // app.
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.setWebViewClient(new WebViewClient());
                    webView.loadUrl(ret.url);
                    // Fixed at 1000 by 1000 pixels and centered below. Outside touches don't close
                    // it, so the close button is what dismisses it and resets the flag.
                    final PopupWindow popupWindow = new PopupWindow(view, 1000, 1000);
                    popupWindow.setTouchable(true);
                    popupWindow.setOutsideTouchable(false);
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    closeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (1 == modal) {
                                //强制用户下线
                                relogin();
                            }
                            popupWindow.dismiss();
                            changeExecuteState(false);
                        }
                    });
                    popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                    YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
                }
                break;
        }
    }

    public static boolean mAntiAddictExecuteState = false; //通过此标志防止同时弹出2个弹窗

    /**
     * 改变执行弹窗指令的状态
     */
    private static void changeExecuteState(boolean isExecuteStatus) {
        mAntiAddictExecuteState = isExecuteStatus;
    }

    public static void onDestroy() {
        App.onDestroy(_activity);
    }

    public static void onStop() {
        App.onStop(_activity);
    }

    public static void onRestart() {
    }

    public static void onStart() {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onNewIntent(Intent intent) {
    }

    /**
     * Clears isLogining once LoginActivity returns, whatever its result, so a later login call can
     * open it again; every result is also forwarded to YSDK.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("App", "onActivityResult " + (data == null ? "null" : data.toString()));
        if (requestCode == LOGIN_REQ_CODE) {
            if (isLogining) {
                isLogining = false;
            }
        }
        YSDKApi.onActivityResult(requestCode, resultCode, data);
    }

    public interface LoginCallback {
        void succ();

        void fail(int code, String msg);
    }

    /**
     * Posts an empty task to the UI thread and has no other effect.
     */
    public static void onMoreGame(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    /**
     * Builds the confirm dialog on the UI thread. Cancel calls onExitCancel; confirm first ends
     * the YSDK anti-addiction session, then calls onExitConfirm.
     */
    public static void onExit(final Activity activity, final OnExitListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("提示");
                builder.setMessage("是否退出游戏？");
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onExitCancel();
                    }
                });
                builder.setPositiveButton("是的", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 通知YSDK本局游戏结束
                        YSDKApi.setAntiAddictGameEnd();
                        listener.onExitConfirm();
                    }
                });
                builder.show();
            }
        });
    }

    /**
     * 登录超时处理
     */
    private static Handler timeoutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Handles only MSG_LOGIN_TIMEOUT, by clearing isLogining and restarting login. The
            // handler is created during class initialization, so it uses the looper of the thread
            // that first loads App.
            if (message.what == MSG_LOGIN_TIMEOUT) {// 重新登录
                Log.e(TAG, "登录超时，请重新登录");
                isLogining = false;
                relogin();
            }
            return false;
        }
    });

    /**
     * Closes any dialog still showing first, so the field refers to the one on screen. The new
     * dialog can't be canceled by back or by an outside touch.
     */
    public static void showProgress(Activity activity) {
        dismissProgress();
        dialog = new ProgressDialog(activity);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage("登录中...");
        dialog.show();
    }

    /**
     * Always reports music as enabled without consulting the activity.
     */
    public static boolean isMusicEnable(Activity activity) {
        return true;
    }

    public static void dismissProgress() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 获取应用名称
     */
    public synchronized static String getAppName(Context context) {
        // Uses the label resource when labelRes is non-zero, otherwise PackageManager's loadLabel;
        // returns null if the lookup throws.
        String appname = null;
        try {
            PackageInfo packageinfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            int labelRes = packageinfo.applicationInfo.labelRes;
            appname = labelRes != 0 ? context.getResources().getString(labelRes)
                    : packageinfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appname;
    }

    /**
     * 获取应用小图标
     */
    public synchronized static int getAppIcon(Context context) {
        // Returns the icon resource id from the app's own package info, or 0 if the lookup throws.
        try {
            PackageInfo packageinfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            return packageinfo.applicationInfo.icon;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Resolves a path such as "R.layout._pop_window_web_layout". Splitting with limit 3 gives type
     * "layout" and name "_pop_window_web_layout", which go to getIdentifier in the app's package.
     * Returns 0 when no activity is stored or the path is empty; any other path needs at least two
     * dots.
     */
    public static int getResourceId(String path) {
        if (_activity == null || TextUtils.isEmpty(path)) {
            return 0;
        }
        String[] arr = path.split("\\.", 3);
        return _activity.getResources().getIdentifier(arr[2], arr[1], _activity.getPackageName());
    }

    /**
     * Does nothing until init or onCreate has stored an activity; otherwise it posts the toast to
     * the UI thread so SDK callbacks can call it from any thread.
     */
    public static void showToast(final String msg) {
        if (_activity != null) {
            _activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(_activity, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
