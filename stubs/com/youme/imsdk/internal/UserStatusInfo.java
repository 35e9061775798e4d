package com.youme.imsdk.internal;

/**
 * Stand-in for the voice-chat service's user status (the service is not rebuilt here):
 * status 0 online, 1 offline, rendered as JSON text.
 */
public class UserStatusInfo {
    public final String userID;
    public final int status;

    public UserStatusInfo(String userID, int status) {
        this.userID = userID;
        this.status = status;
    }

    @Override
    public String toString() {
        return "{\"userID\":\"" + userID + "\",\"status\":" + status + "}";
    }
}
