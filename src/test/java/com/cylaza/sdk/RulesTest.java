/*
 * Checks the branches behind the jobs with the same fixture: each login flag, the login timeout, a
 * bad stored record, anti-addiction instructions one at a time, the registration window, the pay
 * answers, the release key, pay around login, an unknown provider and resource lookups.
 */
package com.cylaza.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.cylaza.sdk.utils.Config;
import com.myapp.sdkproxy.PayOrder;
import com.myapp.sdkproxy.SdkProxy;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.pay.PayRet;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

/** The rules, branches and error paths that the jobs rest on. */
public class RulesTest extends SdkTestBase {
    private final PayOrder order = new PayOrder("trade-1", "gold_60", "60 Gold", "sixty gold", 600);

    /**
     * Stores a valid record, then delivers a login answer with the given flag and ret 1 straight
     * through App's listener and runs the posted work; each test then checks whether the record is
     * gone, that is, whether App logged out.
     */
    private void answerLogin(int flag) {
        YSDKApi.loginRecord = loginRet(0, 0);
        YSDKApi.userListener.OnLoginNotify(loginRet(flag, 1));
        idle(0);
    }

    /**
     * Flag 1002 is a listed failure: the callback gets fail with code -1 and the toast's message,
     * and the record is kept.
     */
    @Test
    public void listedFailureFailsTheCallbackWithItsToast() {
        App.login(activity, recorder);
        answerLogin(1002);
        assertEquals(Arrays.asList("fail -1 QQ登录失败，请重试"), recorder.calls);
        assertEquals("QQ登录失败，请重试", ShadowToast.getTextOfLatestToast());
        assertNotNull(YSDKApi.loginRecord);
    }

    /**
     * With no callback, flag 2004 logs out instead of reporting.
     */
    @Test
    public void failureWithoutCallbackLogsInAgain() {
        App.login(activity, null);
        answerLogin(2004);
        assertNull(YSDKApi.loginRecord);
    }

    /**
     * Flag 3100 logs out even when a callback is given, and that callback is never called.
     */
    @Test
    public void expiredLoginLogsInAgainEvenWithACallback() {
        App.login(activity, recorder);
        answerLogin(3100);
        assertEquals(Collections.emptyList(), recorder.calls);
        assertNull(YSDKApi.loginRecord);
    }

    /**
     * Flag 3103 neither calls back nor logs out; it only shows its toast.
     */
    @Test
    public void unverifiedAccountOnlyShowsItsToast() {
        App.login(activity, recorder);
        answerLogin(3103);
        assertEquals(Collections.emptyList(), recorder.calls);
        assertEquals("您的账号没有进行实名认证，请完成实名认证后重试", ShadowToast.getTextOfLatestToast());
        assertNotNull(YSDKApi.loginRecord);
    }

    /**
     * With the listener removed, the stub never answers; the progress dialog is still showing
     * after 29 seconds, hides at 30, and the screen stays open.
     */
    @Test
    public void loginTimeoutHidesTheProgressAndLeavesTheScreenOpen() {
        App.login(activity, recorder);
        LoginActivity screen = startedLoginScreen();
        YSDKApi.userListener = null; // YSDK never answers
        screen.findViewById(App.getResourceId("R.id._login_weixin_btn")).performClick();
        Dialog progress = ShadowAlertDialog.getLatestAlertDialog();
        idle(29);
        assertTrue(progress.isShowing());
        idle(1);
        assertFalse(progress.isShowing());
        assertFalse(screen.isFinishing());
    }

    /**
     * A stored record with ret 1 is treated as invalid: userLoginSuc logs out and never starts the
     * session.
     */
    @Test
    public void invalidLoginRecordLogsOutWithoutStartingTheSession() {
        YSDKApi.loginRecord = loginRet(0, 1);
        App.userLoginSuc();
        assertFalse(YSDKApi.gameStarted);
        assertNull(YSDKApi.loginRecord);
    }

    private AntiAddictRet instruction(int ret, int type, int modal) {
        AntiAddictRet instruction = new AntiAddictRet();
        instruction.ret = ret;
        instruction.type = type;
        instruction.modal = modal;
        return instruction;
    }

    /**
     * The ret 1 instruction is dropped without a report. While the modal 1 dialog shows, two more
     * instructions are neither reported nor shown; its button then logs out and opens the login
     * screen.
     */
    @Test
    public void oneInstructionAtATimeAndModalOneLogsInAgainOnClose() {
        YSDKApi.antiAddictListener.onTimeLimitNotify(instruction(1, 1, 0));
        assertEquals(Collections.emptyList(), YSDKApi.reported);
        YSDKApi.antiAddictListener.onTimeLimitNotify(instruction(0, 2, 1));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        YSDKApi.antiAddictListener.onLoginLimitNotify(instruction(0, 1, 0));
        YSDKApi.antiAddictListener.onLoginLimitNotify(instruction(0, 3, 0));
        assertEquals(1, YSDKApi.reported.size());
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        YSDKApi.loginRecord = loginRet(0, 0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertNull(YSDKApi.loginRecord);
        assertNotNull(startedLoginScreen());
    }

    /**
     * Closing the registration window shows a toast and, once the posted work runs, opens the
     * login screen.
     */
    @Test
    public void closingTheRegistrationWindowLogsInAgain() {
        YSDKApi.registerWindowCloseListener.onWindowClose();
        idle(0);
        assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
        assertNotNull(startedLoginScreen());
    }

    private PayRet payRet(int ret, int payState, int flag) {
        PayRet payRet = new PayRet();
        payRet.ret = ret;
        payRet.payState = payState;
        payRet.flag = flag;
        return payRet;
    }

    /**
     * All four pays go out before idle, and their posted answers arrive in order. PayState 1
     * counts as cancelled, and so does ret 1 with flag 4001. PayState 2 fails with the answer's
     * text. No answer gets the stub's default of ret 1 with flag 4002, which also fails.
     */
    @Test
    public void payAnswersMapToTheListener() {
        YSDKApi.loginRecord = loginRet(0, 0);
        YSDKApi.payAnswer = payRet(0, 1, 0);
        client.pay(activity, "pay-1", order, recorder);
        YSDKApi.payAnswer = payRet(1, 0, 4001);
        client.pay(activity, "pay-2", order, recorder);
        YSDKApi.payAnswer = payRet(0, 2, 0);
        client.pay(activity, "pay-3", order, recorder);
        YSDKApi.payAnswer = null;
        client.pay(activity, "pay-4", order, recorder);
        idle(0);
        assertEquals(Arrays.asList("payCanceled", "payCanceled", "payFailure -1 PayRet{ret=0, payState=2, flag=0}",
                "payFailure -1 PayRet{ret=1, payState=-1, flag=4002}"), recorder.calls);
    }

    /**
     * When every "false" string in the config text is flipped to "true" and installed as the info,
     * the pay uses the other app key.
     */
    @Test
    public void publishedPackageTakesTheReleaseAppkey() throws Exception {
        // The config object comes back as JSON text, because Config.get answers objects that way.
        String published = SdkProxy.getAppInfo(".", "config").replace("\"false\"", "\"true\"");
        Field appInfo = SdkProxy.class.getDeclaredField("_appInfo");
        appInfo.setAccessible(true);
        appInfo.set(null, new Config("{\"provider\":\"tx\",\"config\":" + published + "}"));
        YSDKApi.loginRecord = loginRet(0, 0);
        client.pay(activity, "pay-1", order, recorder);
        assertEquals("placeholder-appkey", YSDKApi.payAppKey);
    }

    /**
     * Without a record, the pay opens the login screen instead of buying; logging in with QQ
     * resumes the pay, and the stub's default answer then fails it.
     */
    @Test
    public void payBeforeLoginGoesThroughTheLoginScreen() {
        YSDKApi.payItem = null;
        client.pay(activity, "pay-1", order, recorder);
        assertNull(YSDKApi.payItem);
        startedLoginScreen().findViewById(App.getResourceId("R.id._login_qq_btn")).performClick();
        idle(0);
        assertEquals("gold_60", YSDKApi.payItem.id);
        assertEquals("payFailure -1 PayRet{ret=1, payState=-1, flag=4002}", recorder.calls.get(0));
    }

    /**
     * A failed login started by the pay fails the pay with the login's message, already inside the
     * click.
     */
    @Test
    public void failedLoginBeforePayFailsThePay() {
        YSDKApi.loginFlag = 1002;
        YSDKApi.loginRet = 1;
        client.pay(activity, "pay-1", order, recorder);
        startedLoginScreen().findViewById(App.getResourceId("R.id._login_qq_btn")).performClick();
        assertEquals(Arrays.asList("payFailure -1 QQ登录失败，请重试"), recorder.calls);
    }

    /**
     * Any provider other than tx refuses the pay at once.
     */
    @Test
    public void otherProviderIsNotSupported() throws Exception {
        SdkProxy.setAppInfo("provider", "other");
        YSDKApi.loginRecord = loginRet(0, 0);
        client.pay(activity, "pay-1", order, recorder);
        assertEquals(Arrays.asList("payFailure -1 暂不支持"), recorder.calls);
    }

    /**
     * getResourceId reads "R.<type>.<name>" against the package's resources and gives 0 for a
     * missing name or an empty string.
     */
    @Test
    public void resourceIdResolvesRPathsAndAnswersZeroForNone() {
        assertEquals(activity.getResources().getIdentifier("_pop_window_web_layout", "layout", "com.cylaza.sdk"),
                App.getResourceId("R.layout._pop_window_web_layout"));
        assertEquals(0, App.getResourceId("R.id.missing"));
        assertEquals(0, App.getResourceId(""));
    }
}
