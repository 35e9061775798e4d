/*
 * Robolectric tests of the voice-chat calls that JSBridge exposes, run against the in-process
 * YIMClient. setUp builds MainActivity, logs user u7 in and joins room world, so each test starts
 * logged in and in that room. Results come back either as JS calls read through StandIn.lastJs or
 * as lines YoumeSdk logs, which lastLog picks out.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.youme.imsdk.YIMClient;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

import support.StandIn;

@RunWith(RobolectricTestRunner.class)
public class VoiceTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        Robolectric.buildActivity(MainActivity.class).setup();
        JSBridge.youmeUserLogin("{\"userId\":\"u7\",\"token\":\"t\",\"roomId\":\"world\"}");
        JSBridge.youmeJoinChatRoom("world");
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the latest YoumeSdk line with this prefix, or null if there is none, so a null means
     * that step never ran.
     */
    private static String lastLog(String prefix) {
        String last = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("YoumeSdk")) {
            if (item.msg.startsWith(prefix)) {
                last = item.msg;
            }
        }
        return last;
    }

    @Test
    public void voiceChatThroughJs() throws Exception {
        assertEquals("window.youmeLoginResult({\"ret\":0,\"roomId\":\"world\"})", StandIn.lastJs("window.youmeLoginResult"));
        assertEquals("window.youmeJoinRoomResult({\"ret\":0,\"roomId\":\"world\"})", StandIn.lastJs("window.youmeJoinRoomResult"));
        assertEquals("world", YoumeSdk.mChatRoomId);

        JSBridge.youmeSetUserInfo("{\"nickName\":\"小七\",\"serverAreaID\":\"s1\",\"level\":\"30\"}");
        JSBridge.youmeGetUserInfo("u7");
        JSBridge.youmeQueryUserStatus("u7");
        idle();
        // The regex strips everything up to the first '(' and the final ')', so
        // window.f({"ret":0}) becomes {"ret":0}, the JSON argument.
        JSONObject info = new JSONObject(StandIn.lastJs("window.youmeGetUserInfoResult").replaceAll("^[^(]*\\(|\\)$", ""));
        assertEquals(0, info.getInt("ret"));
        assertEquals("小七", new JSONObject(info.getString("info")).getString("nickName"));
        assertTrue(StandIn.lastJs("window.youmeGetUserStatusResult").contains("\"ret\":0"));

        JSBridge.youmeTalkSomething("{}");
        // Stopping right after starting still reports audioTime 1, because YIMClient rounds
        // elapsed milliseconds to the nearest second and never goes below 1.
        JSBridge.youmeStopAndSendAudio("p1");
        idle();
        JSONObject sent = new JSONObject(StandIn.lastJs("window.youmeSendAudioResult").replaceAll("^[^(]*\\(|\\)$", ""));
        assertEquals(0, sent.getInt("ret"));
        assertEquals(1, sent.getInt("audioTime"));
        assertEquals("u7", sent.getString("userId"));
        assertTrue(new File(sent.getString("audioPath")).isFile());

        // Calling the client directly delivers an incoming message; the registered listener must
        // push it to JS with ret 1.
        YIMClient.getInstance().receiveAudioMessage("m1", 4, "p2");
        assertEquals("window.youmeRecvAudioMessage({\"ret\":1,\"userId\":\"u7\",\"roomId\":\"world\",\"audioTime\":4,"
                + "\"messageId\":\"m1\",\"param\":\"p2\"})", StandIn.lastJs("window.youmeRecvAudioMessage"));
        JSBridge.youmePlayAudio("{\"messageId\":\"m1\"}");
        idle();
        // Playing by messageId first downloads into the cache dir as messageId.amr and then plays
        // that same path.
        String path = new File(JSBridge.mContext.getCacheDir(), "m1.amr").getPath();
        assertEquals("download " + path + " ret 0", lastLog("download"));
        assertEquals("play " + path + " ret 0", lastLog("play"));
    }

    @Test
    public void cancelledRecordingAndBadJsonAnswerNothing() throws Exception {
        JSBridge.youmeTalkSomething("{}");
        // Cancelling clears the recording, so stop answers code 4.
        JSBridge.youmeCancelRecordAudio();
        JSBridge.youmeStopAndSendAudio("p1");
        idle();
        assertTrue(StandIn.lastJs("window.youmeSendAudioResult").startsWith("window.youmeSendAudioResult({\"ret\":4,"));

        JSBridge.youmeLeaveAllChatRoom();
        // Each call gets bad input: invalid JSON, a missing messageId and truncated JSON. None may
        // reach the client, so no setUserInfo or download line is logged.
        JSBridge.youmeSetUserInfo("not json");
        JSBridge.youmeDownloadAudio("{}");
        JSBridge.youmePlayAudio("{");
        idle();
        assertEquals("", YoumeSdk.mChatRoomId);
        assertNull(lastLog("setUserInfo"));
        assertNull(lastLog("download"));
    }
}
