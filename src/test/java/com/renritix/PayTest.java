/*
 * Robolectric tests of the SDK payment screen. setUp starts StandIn, initializes the SDK and waits
 * for either init callback. pay() starts a payment of amount "6" for a given bill number and
 * builds OasisPaymentActivity from the intent that call started. The tests read labels by resource
 * name, pick methods from the grid, and check the payment listener result in answer, dialogs and
 * toasts.
 */
package com.renritix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.renritix.activity.OasisPaymentActivity;
import com.renritix.activity.OasispayWebActivity;
import com.renritix.common.RenriTix;
import com.renritix.config.AppConfig;
import com.renritix.model.PaymentInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

import support.StandIn;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private Activity game;
    /**
     * One-slot holder the payment listener writes into.
     */
    private Object[] answer = new Object[1];

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        String[] init = new String[1];
        RenriTix.initInterface(game, StandIn.appId, StandIn.appKey, new com.renritix.common.InitListener() {
            public void Success(String msg) {
                init[0] = msg;
            }

            public void fail(String msg) {
                init[0] = msg;
            }
        });
        // Both init callbacks write init[0], so the wait ends on success or failure.
        StandIn.waitFor(() -> init[0] != null);
    }

    private OasisPaymentActivity pay(String billno) {
        PaymentInfo info = new PaymentInfo();
        info.setAppid(StandIn.appId);
        info.setAppKey(StandIn.appKey);
        info.setAmount("6");
        info.setBillno(billno);
        info.setServerid("s1");
        // The listener result is stored in answer for the tests to check.
        RenriTix.payment(game, info, obj -> answer[0] = obj);
        Intent intent = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(OasisPaymentActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, String id) {
        // Resolves a view id from its resource name through AppConfig.resourceId.
        return ((TextView) activity.findViewById(AppConfig.resourceId(activity, id, "id"))).getText().toString();
    }

    private static GridView methods(Activity activity) throws InterruptedException {
        GridView grid = activity.findViewById(AppConfig.resourceId(activity, "oasis_cardgrid", "id"));
        // Waits until the method grid's adapter has at least one entry before returning it.
        StandIn.waitFor(() -> grid.getAdapter().getCount() > 0);
        return grid;
    }

    /** Picks the first method, a web one, and returns the pay page the screen starts. */
    private static Intent openWebPayPage(OasisPaymentActivity screen) throws InterruptedException {
        GridView grid = methods(screen);
        // Clicks index 0, the first method, which is a web method here.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // Waits for the started intent, then consumes it so a later call sees a fresh one.
        StandIn.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void screenShowsAmountRateBalanceServiceAndMethods() throws Exception {
        StandIn.signIn("payer1", "pw");
        OasisPaymentActivity screen = pay("b-1");
        // Three methods are expected; amount "6" must show as "60", balance as "0", and the
        // contact fields and the signed-in user's name are checked.
        assertEquals(3, methods(screen).getAdapter().getCount());
        assertEquals("60", text(screen, "oasis_moneytv"));
        assertEquals("0", text(screen, "oasis_pingtaitv"));
        assertEquals("800012345", text(screen, "oasis_qqtv"));
        assertEquals("400-800-1234", text(screen, "oasis_iphoentv"));
        assertEquals("payer1", text(screen, "oasis_usernametv"));
    }

    @Test
    public void webMethodOpensPayPageAndItsResultReachesGame() throws Exception {
        StandIn.signIn("payer2", "pw");
        OasisPaymentActivity screen = pay("b-2");
        Intent web = openWebPayPage(screen);
        OasispayWebActivity page = Robolectric.buildActivity(OasispayWebActivity.class, web).setup().get();
        WebView webView = page.findViewById(AppConfig.resourceId(page, "oasis_webview", "id"));
        String url = web.getStringExtra("url");
        // The page must load exactly the url passed in its intent.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());

        // Requests the pay url without following redirects to read the return address from
        // Location, then reports that address as the finished page. The page should then finish,
        // and its result intent is handed back to the payment screen.
        HttpURLConnection browser = (HttpURLConnection) new URL(url).openConnection();
        browser.setInstanceFollowRedirects(false);
        String returnUrl = browser.getHeaderField("Location");
        shadowOf(webView).getWebViewClient().onPageFinished(webView, returnUrl);
        assertTrue(page.isFinishing());
        shadowOf(screen).receiveResult(web, Activity.RESULT_OK, shadowOf(page).getResultIntent());

        Dialog result = ShadowDialog.getLatestDialog();
        // The result dialog must show "未支付"; its button must deliver "close" to the listener and
        // finish the payment screen.
        assertEquals("未支付", text(result, "oasis_result"));
        result.findViewById(AppConfig.resourceId(screen, "oasisresultbutton", "id")).performClick();
        StandIn.waitFor(() -> answer[0] != null);
        assertEquals("close", answer[0]);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void leavingPayPageWithoutResultLetsUserPayAgain() throws Exception {
        StandIn.signIn("payer5", "pw");
        OasisPaymentActivity screen = pay("b-5");
        // A canceled result with no data must still let the web pay page be opened again.
        shadowOf(screen).receiveResult(openWebPayPage(screen), Activity.RESULT_CANCELED, null);
        openWebPayPage(screen);
    }

    private static String text(Dialog dialog, String id) {
        // Resolves the id through the dialog's own context.
        return ((TextView) dialog.findViewById(AppConfig.resourceId(dialog.getContext(), id, "id"))).getText().toString();
    }

    @Test
    public void platformMethodShowsStandInAnswer() throws Exception {
        StandIn.signIn("payer3", "pw");
        OasisPaymentActivity screen = pay("b-3");
        GridView grid = methods(screen);
        // Index 2 is the third method; its dialog must report the insufficient platform balance of
        // 0.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("平台币余额不足，当前余额0", text(ShadowDialog.getLatestDialog(), "oasis_result"));
    }

    @Test
    public void refusedGetPayShowsItsMessageAndCloses() throws Exception {
        // With Sessid cleared and no signIn, the payment must be refused with a "请先登录" toast and
        // the screen must finish.
        AppConfig.Sessid = "";
        OasisPaymentActivity screen = pay("b-4");
        StandIn.waitFor(screen::isFinishing);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }
}
