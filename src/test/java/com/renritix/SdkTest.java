/*
 * Robolectric tests of the SDK entry points against the WebApiStandIn server that StandIn starts
 * before each test: initialisation success and failure, an HTTP error code, a role report and the
 * saved-accounts file. Answers arrive on request threads, so listener callbacks write them into
 * fields or arrays. StandIn.waitFor then runs the main looper until the expected value appears, so
 * each assertion follows a wait rather than the call itself.
 */
package com.renritix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.renritix.common.InitListener;
import com.renritix.common.RenriTix;
import com.renritix.config.AppConfig;
import com.renritix.config.WebApi;
import com.renritix.http.ApiRequestListener;
import com.renritix.model.LoginMessage;
import com.renritix.utils.UserInfo;
import com.renritix.utils.Utils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import support.StandIn;

@RunWith(RobolectricTestRunner.class)
public class SdkTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * One-element array so the anonymous listener can store its answer. JUnit builds a fresh test
     * instance for each test, so it starts null, and waiting for non-null means waiting for any
     * answer.
     */
    private final String[] answer = new String[1];
    private final InitListener listener = new InitListener() {
        public void Success(String msg) {
            answer[0] = "Success " + msg;
        }

        public void fail(String msg) {
            answer[0] = "fail " + msg;
        }
    };

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    @Test
    public void initAnswersSuccessAndKeepsServiceContacts() throws Exception {
        RenriTix.initInterface(context, StandIn.appId, StandIn.appKey, listener);
        StandIn.waitFor(() -> answer[0] != null);
        assertEquals("Success 初始化成功", answer[0]);
        assertEquals("800012345", AppConfig.initMap.get("qq"));
        assertEquals("400-800-1234", AppConfig.initMap.get("phone"));
    }

    @Test
    public void initFailsWhenStandInIsStoppedOrKeyIsWrong() throws Exception {
        // With the server stopped the request cannot connect, and the listener is expected to get
        // the network-failure message ending in -1.
        StandIn.server.stop();
        try {
            RenriTix.initInterface(context, StandIn.appId, StandIn.appKey, listener);
            StandIn.waitFor(() -> answer[0] != null);
            assertEquals("fail 网络连接失败，请检查您的网络连接-1", answer[0]);
        } finally {
            // restart reopens on the same port, so the webapi.host property set once in
            // StandIn.start still points at it for the rest of this test and for later tests.
            StandIn.restart();
        }
        answer[0] = null;
        // The right app id with a key the server does not hold must come back as a failure, not a
        // success.
        RenriTix.initInterface(context, StandIn.appId, "other key", listener);
        StandIn.waitFor(() -> answer[0] != null);
        assertEquals("fail 签名错误", answer[0]);
    }

    @Test
    public void unknownAddressGoesToOnError() throws Exception {
        int[] status = new int[1];
        WebApi.startThreadRequest(WebApi.HOST + "/missing", new ApiRequestListener() {
            public void onSuccess(Object obj) {
            }

            public void onError(int statusCode) {
                status[0] = statusCode;
            }
        }, new HashMap<String, Object>(), StandIn.appKey);
        // status starts at 0, which no HTTP reply uses, so any nonzero value shows that onError
        // ran; a path the server does not know must give 404.
        StandIn.waitFor(() -> status[0] != 0);
        assertEquals(404, status[0]);
    }

    @Test
    public void roleReportReachesStandIn() throws Exception {
        LoginMessage login = StandIn.signIn("role_user", "pw1");
        // The count is taken before the report, so the new entry is found by index however many
        // earlier tests added roles.
        int before = StandIn.server.roles().size();
        RenriTix.setExtData(context, "1", "r9", "战士", "12", "s2", "二区", "0", "1", "", "", "");
        StandIn.waitFor(() -> StandIn.server.roles().size() > before);
        Map<String, String> role = StandIn.server.roles().get(before);
        assertEquals(login.getUid(), role.get("uid"));
        assertEquals("r9", role.get("roleid"));
        assertEquals("战士", role.get("rolename"));
        assertEquals("s2", role.get("serverid"));
        // ver is expected to be the channel "tap" that signIn registered with; no setExtData
        // argument carries it.
        assertEquals("tap", role.get("ver"));
    }

    @Test
    public void saveUserToSdWritesSavedAccounts() throws Exception {
        // Three saves, with a1 twice. The expected file keeps one entry per name, moved to the end
        // with its newer password, as name:password:uid records each ended by '#':
        // b2:p2:12#a1:p3:11#.
        for (String[] user : new String[][] {{"a1", "p1", "11"}, {"b2", "p2", "12"}, {"a1", "p3", "11"}}) {
            LoginMessage login = new LoginMessage(new JSONObject().put("result", 1)
                    .put("data", new JSONObject().put("uname", user[0]).put("uid", user[2])));
            login.setPassword(user[1]);
            Utils.saveSeferencegameuser(context, login);
        }
        RenriTix.saveUserToSd(context);
        File file = new File(Environment.getExternalStorageDirectory(), UserInfo.FILE_NAME);
        assertTrue(file.isFile());
        assertEquals("b2:p2:12#a1:p3:11#", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }
}
