package com.youme.imsdk;

import org.json.JSONObject;

/**
 * Stand-in for the voice-chat service's user info (the service is not rebuilt here): the fields
 * the game sets, rendered as JSON text.
 */
public class YIMExtraUserInfo {
    public String nickName = "";
    public String serverAreaID = "";
    public String level = "";

    @Override
    public String toString() {
        try {
            return new JSONObject().put("nickName", nickName).put("serverAreaID", serverAreaID)
                    .put("level", level).toString();
        } catch (Exception e) {
            return "{}";
        }
    }
}
