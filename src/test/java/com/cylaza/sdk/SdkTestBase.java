/*
 * Gives every test the same start: it clears the YSDK stub's static state, boots the library as a
 * game would, and offers helpers. The helpers run the main looper, catch the login screen that App
 * starts, build login records and record callbacks. Tests read the stub's fields directly to see
 * what the library handed over.
 */
package com.cylaza.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.myapp.sdkproxy.ISdkClient;
import com.myapp.sdkproxy.OnAdListener;
import com.myapp.sdkproxy.OnExitListener;
import com.myapp.sdkproxy.OnPayListener;
import com.myapp.sdkproxy.SdkProxy;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.user.UserLoginRet;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Starts the library as a game does: SdkProxy.onCreate(application), then client.onCreate(activity). */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    /**
     * The request code whose activity result ends a pending login; any other code leaves the login
     * pending.
     */
    protected static final int LOGIN_REQ_CODE = 10000;
    protected ISdkClient client;
    protected Activity activity;
    protected final Recorder recorder = new Recorder();

    /**
     * Stub fields are static and outlive a test, so each one is reset before the library starts.
     */
    @Before
    public void startGame() {
        YSDKApi.loginFlag = 0;
        YSDKApi.loginRet = 0;
        YSDKApi.payAnswer = null;
        YSDKApi.loginRecord = null;
        YSDKApi.gameStarted = false;
        YSDKApi.gameEnded = false;
        YSDKApi.reported.clear();
        App.mAntiAddictExecuteState = false;
        // Rereads the info asset, which also undoes any setAppInfo from an earlier test.
        client = SdkProxy.onCreate(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        client.onCreate(activity);
        client.init(activity);
        client.onActivityResult(LOGIN_REQ_CODE, Activity.RESULT_CANCELED, null); // no login pending
    }

    protected static void idle(int seconds) {
        // Advances the main looper's clock by the given seconds and runs every task due by then;
        // idle(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The login screen that App.login asked the game's activity to start, if any. */
    protected LoginActivity startedLoginScreen() {
        idle(1);
        // getNextStartedActivity removes the intent it returns, so a later call gives null unless
        // another start has happened.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /**
     * Sets flag and ret for a login answer or a stored record; in these tests, App treats a record
     * with ret 0 as valid.
     */
    protected static UserLoginRet loginRet(int flag, int ret) {
        UserLoginRet loginRet = new UserLoginRet();
        loginRet.flag = flag;
        loginRet.ret = ret;
        return loginRet;
    }

    /** Records what the library calls back, in order. */
    protected static class Recorder implements App.LoginCallback, OnPayListener, OnExitListener, OnAdListener {
        /**
         * Each entry is the callback's name, plus the code and message for failures, for example
         * "payFailure -1 暂不支持".
         */
        final List<String> calls = new ArrayList<>();

        public void succ() { calls.add("succ"); }
        public void fail(int code, String msg) { calls.add("fail " + code + " " + msg); }
        public void onPaySuccess() { calls.add("paid"); }
        public void onPayFailure(int code, String msg) { calls.add("payFailure " + code + " " + msg); }
        public void onPayCanceled() { calls.add("payCanceled"); }
        public void onExitCancel() { calls.add("exitCancel"); }
        public void onExitConfirm() { calls.add("exitConfirm"); }
        public void onAdFailure(int code, String msg) { calls.add("adFailure " + code + " " + msg); }
    }
}
