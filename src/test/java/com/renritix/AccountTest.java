/*
 * Robolectric tests of the SDK account screens, driven from a plain host activity. Each test
 * starts StandIn, calls RenriTix.login and builds whatever screen the previous one started,
 * because started activities do not run on their own here. Fields are filled and buttons pressed
 * by view-id name through StandIn.type and StandIn.click. The tests then check the login listener
 * result in answer, the latest toast, and entries in StandIn.server's log.
 */
package com.renritix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.renritix.activity.OasisForgetpasswordActivity;
import com.renritix.activity.OasisLoginActivity;
import com.renritix.activity.OasisRegisterActivity;
import com.renritix.common.ExitListener;
import com.renritix.common.RenriTix;
import com.renritix.config.AppConfig;
import com.renritix.model.LoginMessage;
import com.renritix.push.PushService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.lang.reflect.Field;

import support.StandIn;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private Activity game;
    /**
     * One-slot holder written by SDK listeners and lambdas; reset to null before each flow so a
     * wait on it sees only the new result.
     */
    private Object[] answer = new Object[1];

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        // isShow is static, so it is reset here to keep one test's state out of the next.
        AppConfig.isShow = false;
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Clears answer, starts the SDK login, checks that the started intent targets
     * OasisLoginActivity, and builds that screen from the same intent so its extras arrive.
     */
    private ActivityController<OasisLoginActivity> openLogin() {
        answer[0] = null;
        RenriTix.login(game, StandIn.appId, StandIn.appKey, obj -> answer[0] = obj);
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(OasisLoginActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(OasisLoginActivity.class, intent).setup();
    }

    /**
     * Takes the next activity started by from, checks its class, and builds it from that intent.
     */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void loginReachesGameAndShowsFloatIcon() throws Exception {
        LoginMessage account = StandIn.signIn("player1", "secret1");
        OasisLoginActivity login = openLogin().get();
        StandIn.type(login, "oasis_edit_user", "player1");
        StandIn.type(login, "oasis_edit_pwd", "secret1");
        StandIn.click(login, "oasis_login");
        // Waits until the login listener has delivered its result.
        StandIn.waitFor(() -> answer[0] != null);
        LoginMessage result = (LoginMessage) answer[0];
        assertEquals(account.getUid(), result.getUid());
        // The session id from the result must also be stored in AppConfig.Sessid.
        assertEquals(result.getSessid(), AppConfig.Sessid);
        assertTrue(login.isFinishing());

        // A successful login starts PushService. The test builds the service itself and takes the
        // last view added to its window manager as the floating icon.
        Intent service = shadowOf(login).getNextStartedService();
        assertEquals(PushService.class.getName(), service.getComponent().getClassName());
        PushService floatIcon = Robolectric.buildService(PushService.class, service).create().get();
        ShadowWindowManagerImpl windows = Shadow.extract(floatIcon.getSystemService(Context.WINDOW_SERVICE));
        View icon = windows.getViews().get(windows.getViews().size() - 1);
        // SDK onPause must hide the icon (GONE) and onResume must show it again.
        RenriTix.onPause(game);
        assertEquals(View.GONE, icon.getVisibility());
        RenriTix.onResume(game);
        assertEquals(View.VISIBLE, icon.getVisibility());
    }

    @Test
    public void wrongPasswordOrEmptyFieldIsRefused() throws Exception {
        StandIn.signIn("player2", "secret2");
        OasisLoginActivity login = openLogin().get();
        StandIn.type(login, "oasis_edit_user", "player2");
        StandIn.type(login, "oasis_edit_pwd", "");
        StandIn.click(login, "oasis_login");
        // The empty password is refused at once with a toast, before any server call, so no wait
        // is needed here.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        StandIn.type(login, "oasis_edit_pwd", "wrong");
        StandIn.click(login, "oasis_login");
        // The wrong password goes through the server, so the test waits for the toast; answer
        // stays null because the listener never fires.
        StandIn.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, answer[0]);
    }

    @Test
    public void registerByAccountThenByPhoneLogsTheNewAccountIn() throws Exception {
        ActivityController<OasisLoginActivity> login = openLogin();
        StandIn.click(login.get(), "oasis_register");
        OasisRegisterActivity register = next(login.get(), OasisRegisterActivity.class);
        // oasis_userregistertv is clicked before filling oasis_edit_user and oasis_edit_password
        // for the account registration.
        StandIn.click(register, "oasis_userregistertv");
        StandIn.type(register, "oasis_edit_user", "newbie");
        StandIn.type(register, "oasis_edit_password", "pw123");
        StandIn.click(register, "oasis_userregisterbt");
        StandIn.waitFor(register::isFinishing);
        // After the register screen finishes, pausing and resuming the login screen is the step
        // after which the new account's login result is expected in answer.
        login.pause().resume();
        StandIn.waitFor(() -> answer[0] != null);
        assertEquals("newbie", ((LoginMessage) answer[0]).getUname());
        // The server must have logged a Register request for uname=newbie carrying ver=tap.
        assertTrue(StandIn.server.log().stream().anyMatch(l -> l.startsWith("Register ") && l.contains("uname=newbie") && l.contains("ver=tap")));

        // Second round: phone registration, where the account name becomes the phone number.
        login = openLogin();
        StandIn.click(login.get(), "oasis_register");
        register = next(login.get(), OasisRegisterActivity.class);
        StandIn.type(register, "oasis_edit_iphone", "13800000001");
        StandIn.click(register, "oasis_codebt");
        // Waits until StandIn has an SMS code for this number, then types that code.
        StandIn.waitFor(() -> StandIn.smsCode("13800000001") != null);
        StandIn.type(register, "oasis_edit_cord", StandIn.smsCode("13800000001"));
        StandIn.type(register, "oasis_edit_password2", "pw456");
        StandIn.click(register, "oasis_phoneregister");
        StandIn.waitFor(register::isFinishing);
        login.pause().resume();
        StandIn.waitFor(() -> answer[0] != null);
        assertEquals("13800000001", ((LoginMessage) answer[0]).getUname());
    }

    @Test
    public void resetPasswordBySmsCode() throws Exception {
        StandIn.signIn("13900000002", "old");
        OasisLoginActivity login = openLogin().get();
        StandIn.click(login, "oasis_forgetpassword");
        OasisForgetpasswordActivity reset = next(login, OasisForgetpasswordActivity.class);
        StandIn.type(reset, "oasis_edit_changeiphone", "13900000002");
        StandIn.click(reset, "oasis_changecodebt");
        StandIn.waitFor(() -> StandIn.smsCode("13900000002") != null);
        StandIn.type(reset, "oasis_edit_changecord", StandIn.smsCode("13900000002"));
        Button codeButton = reset.findViewById(AppConfig.resourceId(reset, "oasis_changecodebt", "id"));
        // While the code countdown runs, the code button is not clickable.
        assertFalse(codeButton.isClickable());
        // Sets the private elapsed counter to 60 to end the countdown at once; the button must
        // then return to "获取验证码" and be clickable again.
        Field seconds = OasisForgetpasswordActivity.class.getDeclaredField("elapsed");
        seconds.setAccessible(true);
        seconds.setInt(reset, 60);
        StandIn.waitFor(() -> codeButton.getText().toString().equals("获取验证码"));
        assertTrue(codeButton.isClickable());
        StandIn.click(reset, "oasis_changepassword");
        StandIn.waitFor(reset::isFinishing);
        assertEquals("密码已重置，新密码已通过短信发送", ShadowToast.getTextOfLatestToast());
        // The server log must hold a ResetPwd request carrying ver=tap.
        assertTrue(StandIn.server.log().stream().anyMatch(l -> l.startsWith("ResetPwd ") && l.contains("ver=tap")));
    }

    @Test
    public void exitDialogButtonsReachExitListener() throws Exception {
        StandIn.signIn("leaver", "pw");
        ExitListener listener = new ExitListener() {
            public void fail(String msg) {
                answer[0] = "fail " + msg;
            }

            public void ExitSuccess(String msg) {
                answer[0] = "ExitSuccess " + msg;
            }
        };
        // Each pair is a dialog button id and the text the listener should write; for example,
        // dialog_cancel calls fail("fail"), giving "fail fail".
        String[][] buttons = {{"dialog_cancel", "fail fail"}, {"dialog_exit", "ExitSuccess exit"}};
        for (String[] button : buttons) {
            answer[0] = null;
            RenriTix.exit(game, listener);
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(AppConfig.resourceId(game, button[0], "id")).performClick();
            StandIn.waitFor(() -> answer[0] != null);
            assertEquals(button[1], answer[0]);
            // Either button must also close the dialog.
            assertTrue(!dialog.isShowing());
        }
    }
}
