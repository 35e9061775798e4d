package com.youme.imsdk;

import com.youme.imsdk.internal.UserStatusInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the voice-chat service's client: no service, microphone or speaker here. It runs
 * in process: it logs one user in, keeps the joined rooms, user info and received voice messages
 * in memory, times a recording and writes a file for it, and hands an incoming voice message,
 * delivered by a test's own call to receiveAudioMessage, to the registered listener.
 * Codes: 0 ok, 1 bad argument, 2 not logged in, 3 not found, 4 not recording.
 */
public class YIMClient {
    public interface Callback<T> {
        void onResult(int code, T result);
    }

    public interface AudioCallback {
        void onResult(int code, String audioPath, int audioTime);
    }

    public interface MessageListener {
        void onRecvAudio(String messageId, int audioTime, String param);
    }

    private static YIMClient instance;
    private String userId;
    private final Set<String> rooms = new HashSet<String>();
    private final Map<String, YIMExtraUserInfo> userInfos = new HashMap<String, YIMExtraUserInfo>();
    private final Map<String, Integer> messages = new HashMap<String, Integer>();
    private MessageListener listener;
    private long recordStart = -1;

    public static synchronized YIMClient getInstance() {
        if (instance == null) {
            instance = new YIMClient();
        }
        return instance;
    }

    public void setMessageListener(MessageListener listener) {
        this.listener = listener;
    }

    public void login(String userId, String token, Callback<String> callback) {
        if (userId == null || userId.equals("")) {
            callback.onResult(1, userId);
            return;
        }
        this.userId = userId;
        callback.onResult(0, userId);
    }

    public void logout() {
        userId = null;
        rooms.clear();
    }

    public int setUserInfo(YIMExtraUserInfo info) {
        if (userId == null) {
            return 2;
        }
        userInfos.put(userId, info);
        return 0;
    }

    public void getUserInfo(String userId, Callback<YIMExtraUserInfo> callback) {
        YIMExtraUserInfo info = userInfos.get(userId);
        callback.onResult(info == null ? 3 : 0, info);
    }

    public void queryUserStatus(String userId, Callback<UserStatusInfo> callback) {
        callback.onResult(0, new UserStatusInfo(userId, userId.equals(this.userId) ? 0 : 1));
    }

    public void joinChatRoom(String roomId, Callback<String> callback) {
        if (userId == null) {
            callback.onResult(2, roomId);
            return;
        }
        rooms.add(roomId);
        callback.onResult(0, roomId);
    }

    public void leaveChatRoom(String roomId) {
        rooms.remove(roomId);
    }

    public void leaveAllChatRooms() {
        rooms.clear();
    }

    public int startRecordAudioMessage(String roomId) {
        if (userId == null) {
            return 2;
        }
        if (!rooms.contains(roomId)) {
            return 3;
        }
        recordStart = System.currentTimeMillis();
        return 0;
    }

    //the recording's length in whole seconds, at least 1, and a file that stands for it
    public void stopAndSendAudio(String param, AudioCallback callback) {
        if (recordStart < 0) {
            callback.onResult(4, null, 0);
            return;
        }
        int seconds = (int) Math.max(1, (System.currentTimeMillis() - recordStart + 500) / 1000);
        recordStart = -1;
        try {
            File file = File.createTempFile("yim", ".amr");
            writeAudio(file, seconds);
            callback.onResult(0, file.getPath(), seconds);
        } catch (IOException e) {
            callback.onResult(1, null, 0);
        }
    }

    public void cancleAudioMessage() {
        recordStart = -1;
    }

    public void receiveAudioMessage(String messageId, int audioTime, String param) {
        messages.put(messageId, audioTime);
        if (listener != null) {
            listener.onRecvAudio(messageId, audioTime, param);
        }
    }

    public void downloadAudioFile(String messageId, String savePath, Callback<String> callback) {
        Integer seconds = messages.get(messageId);
        if (seconds == null) {
            callback.onResult(3, null);
            return;
        }
        try {
            writeAudio(new File(savePath), seconds);
            callback.onResult(0, savePath);
        } catch (IOException e) {
            callback.onResult(1, null);
        }
    }

    public int startPlayAudio(String path) {
        if (path == null || !new File(path).isFile()) {
            return 3;
        }
        return 0;
    }

    //no speaker here: nothing plays, so there is nothing to stop
    public void stopPlayAudio() {
    }

    private static void writeAudio(File file, int seconds) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        out.write(("#!AMR\n" + seconds).getBytes("UTF-8"));
        out.close();
    }
}
