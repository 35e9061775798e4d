/*
 * Robolectric tests of MainActivity and the static JSBridge calls that JS makes into Java. Each
 * test starts the WebApiStandIn server, builds the activity and waits for its first log line. It
 * then drives JSBridge and reads back what Java sent to JS through StandIn.js and lastJs, the
 * splash dialog's views, started intents and stored preferences. Many JSBridge effects run as
 * tasks posted to the main looper, so tests idle it before asserting, while calls checked right
 * away answer synchronously. Screens that JSBridge opens are built from the intents MainActivity
 * started, through next.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lannorio.ltzyjgmb.R;
import com.renritix.activity.OasisLoginActivity;
import com.renritix.activity.OasisPaymentActivity;
import com.renritix.activity.OasisRegisterActivity;
import com.renritix.config.AppConfig;
import com.renritix.model.LoginMessage;
import com.renritix.model.PaymentInfo;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import support.StandIn;

@RunWith(RobolectricTestRunner.class)
public class ShellTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first MainActivity log is the SDK init reply, which the first test asserts, so init
        // has finished before any test body runs.
        StandIn.waitFor(() -> !ShadowLog.getLogsForTag("MainActivity").isEmpty());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the next intent MainActivity started, which removes it from the queue, and checks that
     * it targets type. It then builds that activity with the same intent, so the intent's extras
     * reach it; with no pending intent the null intent fails the test.
     */
    private <T extends Activity> ActivityController<T> next(Class<T> type) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    @Test
    public void startShowsSplashInitsSdkAndPushesBattery() throws Exception {
        assertTrue(MainActivity.mSplashDialog.isShowing());
        assertEquals("sdk init success: 初始化成功", ShadowLog.getLogsForTag("MainActivity").get(0).msg);
        // A battery broadcast with level 80 of scale 100 is expected to reach JS with both numbers
        // unchanged once idle delivers it to the receiver.
        main.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        idle();
        assertEquals("window.game_upDataBattery({\"value\":80,\"max\":100})", StandIn.lastJs("window.game_upDataBattery"));
    }

    @Test
    public void backKeyExitsTheApp() throws Exception {
        StandIn.signIn("backer", "pw");
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back opens an exit dialog. Pressing its exit button must end with the activity
        // finishing, checked with waitFor rather than at once.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_exit).performClick();
        StandIn.waitFor(main::isFinishing);
    }

    @Test
    public void jsControlsTheSplash() throws Exception {
        SplashDialog splash = MainActivity.mSplashDialog;
        TextView tips = splash.findViewById(R.id.tipsView);
        TextView percent = splash.findViewById(R.id.TextView);
        JSBridge.setFontColor("#FF0000");
        JSBridge.bgColor("#00FF00");
        JSBridge.setTips(new JSONArray("[\"打怪升级\",\"装备回收\"]"));
        // 42.9 is expected to show as 42%: the fraction is dropped, not rounded.
        JSBridge.loading(42.9);
        JSBridge.showTextInfo(false);
        idle();
        assertEquals(Color.RED, tips.getCurrentTextColor());
        assertEquals(Color.GREEN, ((ColorDrawable) splash.findViewById(R.id.layout).getBackground()).getColor());
        assertEquals("打怪升级", tips.getText().toString());
        assertEquals("42%", percent.getText().toString());
        assertEquals(View.INVISIBLE, percent.getVisibility());
        JSBridge.hideSplash();
        // Hiding is not immediate: the dialog is only gone once 1700 ms of looper time have
        // passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1700));
        assertFalse(splash.isShowing());

        // The call itself does not reject an unparsable colour; the exception surfaces when the
        // posted task runs on idle.
        JSBridge.setFontColor("not a colour");
        try {
            idle();
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void jsReadyHandshakeAndPushes() throws Exception {
        // The agreement flags are set before JsInited, so the reply built for JsInited carries
        // both as true.
        JSBridge.UpdateAgreementReadStatus("{\"agreementStatus\":true,\"agreementReadStatus\":true}");
        JSBridge.JsInited("{\"value\":\"ok\"}");
        idle();
        String answer = StandIn.lastJs("JSBridge.JsInited(");
        assertTrue(answer, answer.contains("\"appVer\":\"1.0.1\"") && answer.contains("\"androidSdkVer\":35")
                && answer.contains("\"agreementStatus\":true") && answer.contains("\"agreementReadStatus\":true"));
        assertEquals("window.game_upDataNetWork({\"value\":" + PhoneUtils.netWorkType + "})", StandIn.lastJs("window.game_upDataNetWork"));

        // The Android ID set here is what appSendLossReport must send as imei, next to pos. These
        // pushes are asserted without idling, so they go out synchronously.
        Settings.Secure.putString(main.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        JSBridge.appSendLossReport(3);
        assertEquals("window.appSendLossReport({\"pos\":3,\"imei\":\"a1b2\"})", StandIn.lastJs("window.appSendLossReport"));
        JSBridge.sendSerialNumber("SN7");
        assertEquals("window.game_getSerialNumber({\"value\":\"SN7\"})", StandIn.lastJs("window.game_getSerialNumber"));
        JSBridge.AppOnPause();
        assertEquals(1, StandIn.js().stream().filter(js -> js.equals("window.LifeCycleOnPause()")).count());
        // After JsNotInited, AppOnPause must send nothing, so the count of pause pushes stays at
        // 1.
        JSBridge.JsNotInited("{\"value\":\"no\"}");
        JSBridge.AppOnPause();
        assertEquals(1, StandIn.js().stream().filter(js -> js.equals("window.LifeCycleOnPause()")).count());
    }

    @Test
    public void showWebViewOpensThePage() throws Exception {
        JSBridge.showWebView("https://example.org/notice.html");
        idle();
        WebviewActivity page = next(WebviewActivity.class).get();
        assertEquals("https://example.org/notice.html", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        page.findViewById(R.id.web_backbtn).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void clipboardNoticeTimeAndQq() throws Exception {
        JSBridge.copyTxt("礼包码123");
        // The argument is a uid and a time joined by '_': 10001_1700 stores 1700 under key 10001
        // in the gameNoticeTime preferences.
        JSBridge.upDateNoticeLastTime("10001_1700");
        idle();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("礼包码123", clipboard.getText().toString());
        assertEquals("JSBridge.copyTxt(礼包码123)", StandIn.lastJs("JSBridge.copyTxt"));
        assertEquals(1700, main.getSharedPreferences("gameNoticeTime", Context.MODE_PRIVATE).getInt("10001", 0));
        // With no '_' there is no second part, and the posted task throws
        // ArrayIndexOutOfBoundsException when the looper runs it.
        JSBridge.upDateNoticeLastTime("1700");
        try {
            idle();
            fail();
        } catch (ArrayIndexOutOfBoundsException expected) {
        }
        // The call returns its own name and starts a view intent whose URI carries the number as
        // uin.
        assertEquals("openQQByNum", JSBridge.openQQByNum("80001"));
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=80001", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void loginRoleReportPayAndLogoutThroughJs() throws Exception {
        LoginMessage account = StandIn.signIn("jsplayer", "pw9");
        // Stores a notice time under this account's uid, so the login reply must report
        // LastNoticeTime 1700 for it.
        JSBridge.upDateNoticeLastTime(account.getUid() + "_1700");
        JSBridge.yytxLogin();
        idle();
        OasisLoginActivity login = next(OasisLoginActivity.class).get();
        StandIn.type(login, "oasis_edit_user", "jsplayer");
        StandIn.type(login, "oasis_edit_pwd", "pw9");
        StandIn.click(login, "oasis_login");
        StandIn.waitFor(() -> StandIn.lastJs("window.yytxLoginBack") != null);
        String back = StandIn.lastJs("window.yytxLoginBack");
        // The login reply must hold loginCode 1 with the uid, and the session that signIn copied
        // into AppConfig.Sessid.
        assertTrue(back, back.contains("\"loginCode\":1,\"UserID\":\"" + account.getUid() + "\"")
                && back.contains("\"LastNoticeTime\":1700") && back.contains("\"SdkSessid\":\"" + AppConfig.Sessid + "\""));

        int reports = StandIn.server.roles().size();
        // The role update returns its own name at once, but the report reaches the server later,
        // so the test waits on the role count taken before the call.
        assertEquals("yytxUpDateRole", JSBridge.yytxUpDateRole("{\"roleId\":\"r1\",\"roleName\":\"法师\",\"zoneId\":\"z1\"}"));
        StandIn.waitFor(() -> StandIn.server.roles().size() > reports);
        assertEquals("法师", StandIn.server.roles().get(reports).get("rolename"));

        JSBridge.yytxSendPay("{\"amount\":\"6\",\"billno\":\"g-1\",\"serverid\":\"z1\"}");
        idle();
        PaymentInfo info = next(OasisPaymentActivity.class).get().payInfo;
        assertEquals("g-1", info.getBillno());
        assertEquals(account.getUid(), info.getUid());

        JSBridge.yytxLogout();
        StandIn.waitFor(() -> StandIn.lastJs("window.yytxLogoutBack") != null);
        assertEquals("window.yytxLogoutBack({\"code\":1})", StandIn.lastJs("window.yytxLogoutBack"));
    }

    @Test
    public void registrationIsToldToJs() throws Exception {
        JSBridge.yytxLogin();
        idle();
        ActivityController<OasisLoginActivity> login = next(OasisLoginActivity.class);
        StandIn.click(login.get(), "oasis_register");
        OasisRegisterActivity register = next(OasisRegisterActivity.class).get();
        StandIn.click(register, "oasis_userregistertv");
        StandIn.type(register, "oasis_edit_user", "jsnewbie");
        StandIn.type(register, "oasis_edit_password", "pw");
        StandIn.click(register, "oasis_userregisterbt");
        StandIn.waitFor(register::isFinishing);
        // Pausing and resuming the login screen, as when coming back from registration, is what
        // makes it answer. The test waits for yytxLoginBack and then expects yytxRegisterBack
        // carrying the new AppConfig.uid.
        login.pause().resume();
        StandIn.waitFor(() -> StandIn.lastJs("window.yytxLoginBack") != null);
        assertEquals("window.yytxRegisterBack({\"UserID\":\"" + AppConfig.uid + "\"})", StandIn.lastJs("window.yytxRegisterBack"));
    }
}
