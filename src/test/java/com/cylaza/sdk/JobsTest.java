/*
 * Runs each main job end to end from the fixture that SdkTestBase builds: start-up, the login
 * screen, wakeup, session start and logout, anti-addiction dialogs, exit, pay, activity results,
 * ads and helpers. The YSDK stub answers a login at once through the stored user listener but
 * posts pay answers to the main looper, so a test idles the looper before it checks anything that
 * arrives later. Recorder turns every callback into a string, so each test compares the exact
 * order of calls.
 */
package com.cylaza.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.myapp.sdkproxy.AdPosition;
import com.myapp.sdkproxy.PayOrder;
import com.myapp.sdkproxy.SdkProxy;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.WakeupRet;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** One test a job of shared/JOBS.md, each through the client or the listeners that App hands YSDK. */
public class JobsTest extends SdkTestBase {

    /**
     * Relies only on setup: the client class, the three listeners registered with YSDK, and
     * provider "tx" read from the info asset.
     */
    @Test
    public void startCreatesTheClientAndSetsYsdkAndPayUp() {
        assertTrue(client instanceof SdkClient);
        assertNotNull(YSDKApi.userListener);
        assertNotNull(YSDKApi.antiAddictListener);
        assertNotNull(YSDKApi.registerWindowCloseListener);
        assertEquals("tx", SdkProxy.getPayProvider(activity));
    }

    @Test
    public void loginScreenButtonsLogInWithTheirPlatform() {
        YSDKApi.loginFlag = 3103; // an answer that leaves the screen open
        App.login(activity, recorder);
        LoginActivity screen = startedLoginScreen();
        String[] buttons = {"_login_qq_btn", "_login_weixin_btn", "_login_cancel_btn", "_login_close_btn"};
        ePlatform[] platforms = {ePlatform.QQ, ePlatform.WX, ePlatform.Guest, ePlatform.Guest};
        // Cancel and close also log in, as Guest; flag 3103 keeps the screen open, so one screen
        // serves all four clicks.
        for (int i = 0; i < buttons.length; i++) {
            View button = screen.findViewById(App.getResourceId("R.id." + buttons[i]));
            assertEquals(View.VISIBLE, button.getVisibility());
            button.performClick();
            assertEquals(platforms[i], YSDKApi.lastLoginPlatform);
            // The stub answers inside performClick, so the progress dialog has already closed by
            // this point.
            assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing()); // gone on the answer
        }
        // Back is consumed (the call returns true) and does not finish the screen, so back alone
        // cannot leave it.
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(screen.isFinishing());
    }

    /**
     * With the default flag 0, the success callback runs once, the screen finishes and YSDK is
     * told the session started; idle(0) first runs the posted work.
     */
    @Test
    public void successfulLoginAnswersTheCallbackClosesTheScreenAndStartsTheSession() {
        App.login(activity, recorder);
        LoginActivity screen = startedLoginScreen();
        screen.findViewById(App.getResourceId("R.id._login_qq_btn")).performClick();
        idle(0);
        assertEquals(Arrays.asList("succ"), recorder.calls);
        assertTrue(screen.isFinishing());
        assertTrue(YSDKApi.gameStarted);
    }

    /**
     * Only flag 3301 opens the login screen, while 3302 starts nothing; startedLoginScreen
     * consumes the started intent, so each check sees only the latest notify.
     */
    @Test
    public void wakeupThatNeedsLoginReopensTheLoginScreen() {
        WakeupRet wakeup = new WakeupRet();
        wakeup.flag = 3302;
        YSDKApi.userListener.OnWakeupNotify(wakeup);
        assertNull(startedLoginScreen());
        wakeup.flag = 3301;
        YSDKApi.userListener.OnWakeupNotify(wakeup);
        assertNotNull(startedLoginScreen());
    }

    /**
     * A stored record with ret 0 counts as logged in: userLoginSuc starts the session, and
     * userLogout clears YSDK's record.
     */
    @Test
    public void restoredSessionStartsTheGameAndLogoutDropsTheRecord() {
        YSDKApi.loginRecord = loginRet(0, 0);
        App.userLoginSuc();
        assertTrue(YSDKApi.gameStarted);
        App.userLogout();
        assertNull(YSDKApi.loginRecord);
    }

    /**
     * A type 1 instruction shows a dialog titled from the instruction and reports it to YSDK once.
     * Back does not dismiss the dialog; only its positive button does, and that also clears
     * App.mAntiAddictExecuteState.
     */
    @Test
    public void limitNotifyShowsADialogThatOnlyItsButtonCloses() {
        AntiAddictRet instruction = new AntiAddictRet();
        instruction.type = 1;
        instruction.title = "健康游戏";
        YSDKApi.antiAddictListener.onTimeLimitNotify(instruction);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("健康游戏", shadowOf(dialog).getTitle());
        assertEquals(Arrays.asList(instruction), YSDKApi.reported);
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertEquals("知道了", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
        assertFalse(App.mAntiAddictExecuteState);
    }

    /**
     * A type 3 instruction with a url opens a popup 1000 wide whose WebView loads that url,
     * reports the instruction once, and closes through its close view.
     */
    @Test
    public void urlInstructionShowsAWebPopupWithAClose() {
        AntiAddictRet instruction = new AntiAddictRet();
        instruction.type = 3;
        instruction.url = "https://example.invalid/rules";
        YSDKApi.antiAddictListener.onLoginLimitNotify(instruction);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(1000, popup.getWidth());
        View view = popup.getContentView();
        WebView webView = view.findViewById(App.getResourceId("R.id.pop_window_webview"));
        assertEquals(instruction.url, shadowOf(webView).getLastLoadedUrl());
        assertEquals(Arrays.asList(instruction), YSDKApi.reported);
        view.findViewById(App.getResourceId("R.id.pop_window_close")).performClick();
        assertFalse(popup.isShowing());
    }

    /**
     * Cancel answers exitCancel and leaves YSDK's game end unset; confirming the second exit
     * reports the end, so the recorder shows cancel and then confirm.
     */
    @Test
    public void exitAsksAndReportsTheSessionEndOnlyOnConfirm() {
        client.onExit(activity, recorder);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(YSDKApi.gameEnded);
        client.onExit(activity, recorder);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否退出游戏？", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(YSDKApi.gameEnded);
        assertEquals(Arrays.asList("exitCancel", "exitConfirm"), recorder.calls);
    }

    /**
     * While the pay waits for its answer, Pay.IsPaying is true and the tx_pay preferences hold
     * payId and params. Once idle delivers the answer, the item carries code gold_60, the name
     * without spaces, price 60 from amount 600, the test app key, and an icon whose first bytes
     * are a PNG header. After that the preferences are cleared.
     */
    @Test
    public void payBuildsTheItemAndAnswersPaid() throws Exception {
        YSDKApi.loginRecord = loginRet(0, 0);
        YSDKApi.payAnswer = new PayRet(); // ret 0, payState 0: paid
        client.pay(activity, "pay-1", new PayOrder("trade-1", "gold_60", "60 Gold", "sixty gold", 600), recorder);
        assertTrue(Pay.IsPaying());
        assertEquals("pay-1", activity.getSharedPreferences("tx_pay", 0).getString("payId", null));
        assertTrue(activity.getSharedPreferences("tx_pay", 0).getString("params", "").contains("test_appkey"));
        idle(0);
        assertEquals(Arrays.asList("paid"), recorder.calls);
        assertEquals("gold_60", YSDKApi.payItem.id);
        assertEquals("60Gold", YSDKApi.payItem.name);
        assertEquals(60, YSDKApi.payItem.price);
        assertEquals("placeholder-test-appkey", YSDKApi.payAppKey);
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(YSDKApi.payIcon, 4));
        assertFalse(Pay.IsPaying());
        assertTrue(activity.getSharedPreferences("tx_pay", 0).getAll().isEmpty());
        // The string replaces the config object, so every config path now reads ""; the failure is
        // recorded before any idle.
        SdkProxy.setAppInfo("config", "{}"); // no fee config: the pay fails at once
        client.pay(activity, "pay-2", new PayOrder("trade-2", "gold_60", "60 Gold", "sixty gold", 600), recorder);
        assertTrue(recorder.calls.get(1).startsWith("payFailure -1 "));
    }

    /**
     * Starting a login screen leaves a login pending, so a second login starts nothing. Request
     * code 5 reaches YSDK but keeps the login pending; only LOGIN_REQ_CODE clears it, and then
     * login starts a screen again.
     */
    @Test
    public void activityResultsClearThePendingLoginAndReachYsdk() {
        App.login(activity, recorder);
        assertNotNull(startedLoginScreen());
        App.login(activity, recorder);
        assertNull(startedLoginScreen()); // still pending
        client.onActivityResult(5, 0, null);
        assertEquals(5, YSDKApi.lastActivityRequestCode);
        App.login(activity, recorder);
        assertNull(startedLoginScreen());
        client.onActivityResult(LOGIN_REQ_CODE, 0, null);
        assertEquals(LOGIN_REQ_CODE, YSDKApi.lastActivityRequestCode);
        App.login(activity, recorder);
        assertNotNull(startedLoginScreen());
    }

    /**
     * Each load answers with its failure before it returns, so no idle is needed, and afterwards
     * no kind of ad reports loaded.
     */
    @Test
    public void adsAnswerFailureAndNothingIsLoaded() {
        client.loadBannerAd(activity, AdPosition.BOTTOM, recorder);
        client.loadInterstitialAd(activity, recorder);
        client.loadRewardVideoAd(activity, recorder);
        assertEquals(Arrays.asList("adFailure -1 暂不支持", "adFailure -1 暂不支持", "adFailure -1 暂不支持"), recorder.calls);
        assertFalse(client.isBannerAdLoaded(activity));
        assertFalse(client.isInterstitialAdLoaded(activity));
        assertFalse(client.isRewardVideoAdLoaded(activity));
    }

    /**
     * isMusicEnable keeps its default of true, and the name and icon come from the application's
     * manifest and resources. The toast appears only after idle.
     */
    @Test
    public void helpersReadTheManifestAndResources() {
        assertTrue(client.isMusicEnable(activity));
        assertEquals("Cylaza", App.getAppName(activity));
        assertEquals(activity.getResources().getIdentifier("ic_launcher", "drawable", "com.cylaza.sdk"), App.getAppIcon(activity));
        assertTrue(App.getAppIcon(activity) != 0);
        App.showToast("hello");
        idle(0);
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }
}
