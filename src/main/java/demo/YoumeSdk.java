/*
 * Static wrappers that turn the game's JSON strings into YIMClient calls and report outcomes
 * through JSBridge. Three statics hold shared state: mUserId after a successful login, mChatRoomId
 * for the current room, and needPaly, which decides whether a finished download plays. Login
 * installs the incoming-audio listener before signing in. Recording defaults to the current room,
 * and playback either plays a local file or downloads by messageId first. Several methods throw
 * JSONException to the caller when a required key is missing.
 */
package demo;

import android.util.Log;

import com.youme.imsdk.YIMClient;
import com.youme.imsdk.YIMExtraUserInfo;
import com.youme.imsdk.internal.UserStatusInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * 语音聊天: 把游戏的json转成YIMClient的调用, 结果通过JSBridge交给JS
 */
public class YoumeSdk {
    //下载完成后是否播放
    public static boolean needPaly = false;
    /**
     * Set only when login returns code 0; cleared by youmeLogout.
     */
    public static String mUserId = "";
    /**
     * Set only on a successful join; cleared by leaving that room, leaving all rooms, or logging
     * out.
     */
    public static String mChatRoomId = "";

    /**
     * Every call goes through the YIMClient singleton, so all methods share one client.
     */
    private static YIMClient client() {
        return YIMClient.getInstance();
    }

    //{"userId":"..","token":"..","roomId":".."}
    public static void youmeLogin(String value) throws JSONException {
        // userId is required; token and roomId default to "" when absent.
        JSONObject json = new JSONObject(value);
        final String userId = json.getString("userId");
        final String roomId = json.optString("roomId");
        // Installed before login so no incoming audio message is missed once the session starts.
        client().setMessageListener(new YIMClient.MessageListener() {
            @Override
            public void onRecvAudio(String messageId, int audioTime, String param) {
                JSBridge.youmeRecvMessage(audioTime, messageId, param);
            }
        });
        client().login(userId, json.optString("token"), new YIMClient.Callback<String>() {
            @Override
            public void onResult(int code, String result) {
                // Only code 0 records the user, but JS always gets the code, together with the
                // roomId it asked for.
                if (code == 0) {
                    mUserId = userId;
                }
                JSBridge.youmeLoginResult(code, roomId);
            }
        });
    }

    public static void youmeLogout(String value) {
        Log.d("YoumeSdk", "logout " + value);
        // Both ids are cleared whatever value holds, which is only logged.
        client().logout();
        mUserId = "";
        mChatRoomId = "";
    }

    //{"nickName":"..","serverAreaID":"..","level":".."}
    public static void setUserInfo(String value) throws JSONException {
        JSONObject json = new JSONObject(value);
        YIMExtraUserInfo info = new YIMExtraUserInfo();
        // nickName is required; serverAreaID and level default to "".
        info.nickName = json.getString("nickName");
        info.serverAreaID = json.optString("serverAreaID");
        info.level = json.optString("level");
        // Only the client's return code is logged; JS gets no result for this call.
        Log.d("YoumeSdk", "setUserInfo ret " + client().setUserInfo(info));
    }

    public static void getUserInfo(String userId) {
        client().getUserInfo(userId, new YIMClient.Callback<YIMExtraUserInfo>() {
            @Override
            public void onResult(int code, YIMExtraUserInfo info) {
                JSBridge.youmeGetUserInfoResult(code, info);
            }
        });
    }

    public static void queryUserStatus(String userId) {
        client().queryUserStatus(userId, new YIMClient.Callback<UserStatusInfo>() {
            @Override
            public void onResult(int code, UserStatusInfo info) {
                JSBridge.youmeGetUserStatusResult(code, info);
            }
        });
    }

    public static void joinChatRoom(final String roomId) {
        client().joinChatRoom(roomId, new YIMClient.Callback<String>() {
            @Override
            public void onResult(int code, String result) {
                if (code == 0) {
                    // roomId is final so this callback can store it; a failed join leaves the
                    // previous room unchanged.
                    mChatRoomId = roomId;
                }
                JSBridge.youmeJoinRoomResult(code, roomId);
            }
        });
    }

    public static void leaveChatRoom(String roomId) {
        client().leaveChatRoom(roomId);
        // Clears the current room only when it is the one being left; for example, with current
        // "r1", leaving "r2" keeps "r1".
        if (roomId.equals(mChatRoomId)) {
            mChatRoomId = "";
        }
    }

    public static void leaveAllChatRoom() {
        client().leaveAllChatRooms();
        mChatRoomId = "";
    }

    //{"roomId":".."}, 默认当前房间
    public static void startRecordAudio(String valueJson) throws JSONException {
        JSONObject json = new JSONObject(valueJson);
        // With no roomId in the json, the current room is used, which is "" when none has been
        // joined.
        Log.d("YoumeSdk", "startRecord ret " + client().startRecordAudioMessage(json.optString("roomId", mChatRoomId)));
    }

    public static void stopAndSendAudio(final String param) {
        client().stopAndSendAudio(param, new YIMClient.AudioCallback() {
            @Override
            public void onResult(int code, String audioPath, int audioTime) {
                // param is passed back to JS unchanged, so JS can match the result to its request.
                JSBridge.youmeSendAudioResult(code, audioPath, audioTime, param);
            }
        });
    }

    public static void cancelRecordAudio() {
        // Discards the recording in progress without sending it.
        client().cancleAudioMessage();
    }

    //{"messageId":".."}, 下载到缓存目录, needPaly时下载完就播放
    public static void downloadAudioMessage(String json) throws JSONException {
        String messageId = new JSONObject(json).getString("messageId");
        // The file goes to the cache of JSBridge.mContext as messageId plus ".amr", so that
        // context must already be set.
        String savePath = new File(JSBridge.mContext.getCacheDir(), messageId + ".amr").getPath();
        client().downloadAudioFile(messageId, savePath, new YIMClient.Callback<String>() {
            @Override
            public void onResult(int code, String path) {
                Log.d("YoumeSdk", "download " + path + " ret " + code);
                // Plays only when the download succeeded and needPaly is still true;
                // cancelPalyAudio clears the flag so a late download stays silent.
                if (code == 0 && needPaly) {
                    play(path);
                }
            }
        });
    }

    //{"audioPath":".."}或{"messageId":".."}: 有文件就播放, 否则先下载
    public static void playAudio(JSONObject json) throws JSONException {
        // A missing audioPath gives "", which is not a file, so the download branch runs and then
        // needs messageId.
        String path = json.optString("audioPath");
        if (new File(path).isFile()) {
            play(path);
        } else {
            // The whole json is passed on so downloadAudioMessage can read messageId from it.
            downloadAudioMessage(json.toString());
        }
    }

    public static void cancelPalyAudio() {
        // Clears needPaly first, so downloads still pending do not start playback after the stop.
        needPaly = false;
        client().stopPlayAudio();
    }

    private static void play(String path) {
        Log.d("YoumeSdk", "play " + path + " ret " + client().startPlayAudio(path));
    }
}
