// Stand-in for Tencent's YSDK, which no registry serves: only what this project calls. Sign-in
// answers at once through the user listener; a purchase answers unpaid unless a test sets payAnswer.
package com.tencent.ysdk.api;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.listener.AntiRegisterWindowCloseListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayItem;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class YSDKApi {
    // The listeners the game handed in, kept so that a test can deliver notifies through them.
    public static UserListener userListener;
    public static BuglyListener buglyListener;
    public static AntiAddictListener antiAddictListener;
    public static AntiRegisterWindowCloseListener registerWindowCloseListener;

    // How the next logins answer: a test may set another flag and ret.
    public static int loginFlag = 0;
    public static int loginRet = 0;
    // The answer to buyGoods; null answers unpaid. Only a test sets it.
    public static PayRet payAnswer;

    // What the project handed over, for a test to see.
    public static UserLoginRet loginRecord;
    public static ePlatform lastLoginPlatform;
    public static boolean gameStarted;
    public static boolean gameEnded;
    public static final List<AntiAddictRet> reported = new ArrayList<>();
    public static int lastActivityRequestCode = -1;
    public static PayItem payItem;
    public static String payAppKey;
    public static byte[] payIcon;

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void setBuglyListener(BuglyListener listener) {
        buglyListener = listener;
    }

    public static void setAntiAddictListener(AntiAddictListener listener) {
        antiAddictListener = listener;
    }

    public static void setAntiRegisterWindowCloseListener(AntiRegisterWindowCloseListener listener) {
        registerWindowCloseListener = listener;
    }

    /**
     * This is empty here, while the real YSDK call sends the role info to its servers.
     */
    public static void reportGameRoleInfo(String zoneId, String zoneName, String roleId, String roleName,
                                          long roleCreateTime, int level, int balance, Map<String, String> ext) {
    }

    public static void login(ePlatform platform) {
        lastLoginPlatform = platform;
        UserLoginRet ret = new UserLoginRet();
        ret.flag = loginFlag;
        ret.ret = loginRet;
        ret.platform = platform.ordinal();
        if (ret.ret == 0) {
            loginRecord = ret;
        }
        if (userListener != null) { // with no listener, no answer comes
            userListener.OnLoginNotify(ret);
        }
    }

    public static void logout() {
        loginRecord = null;
    }

    public static void getLoginRecord(UserLoginRet ret) {
        if (loginRecord != null) {
            ret.ret = loginRecord.ret;
            ret.flag = loginRecord.flag;
            ret.platform = loginRecord.platform;
        }
    }

    /**
     * This only sets a flag here, while the real call starts YSDK's anti-addiction timing for the
     * session.
     */
    public static void setAntiAddictGameStart() {
        gameStarted = true;
    }

    public static void setAntiAddictGameEnd() {
        gameEnded = true;
    }

    public static void reportAntiAddictExecute(AntiAddictRet ret, long time) {
        reported.add(ret);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        lastActivityRequestCode = requestCode;
    }

    /**
     * Ignores isCanChange, zoneId, midasExt and ysdkExt and shows no payment screen, whereas the
     * real call opens that screen before answering.
     */
    public static void buyGoods(boolean isCanChange, String zoneId, PayItem item, String appKey, byte[] appResData,
                                String midasExt, String ysdkExt, final PayListener listener) {
        payItem = item;
        payAppKey = appKey;
        payIcon = appResData;
        PayRet answer = payAnswer;
        if (answer == null) {
            answer = new PayRet();
            answer.ret = 1;
            answer.flag = 4002;
            answer.payState = -1;
        }
        final PayRet ret = answer;
        // The answer comes later on the main thread, as after a payment screen.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.OnPayNotify(ret);
            }
        });
    }
}
