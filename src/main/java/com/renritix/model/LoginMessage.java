/*
 * The login and register reply: it reads uid, uname, sessid, token and time from the data object,
 * each as an empty string when absent. It also carries the typed password, which the caller sets.
 */
package com.renritix.model;

import org.json.JSONObject;

//登录、注册的应答
public class LoginMessage extends Msg {
    private String password = "";

    public LoginMessage(JSONObject json) {
        super(json);
    }

    public String getUid() {
        return data.optString("uid");
    }

    public String getUname() {
        return data.optString("uname");
    }

    public String getSessid() {
        return data.optString("sessid");
    }

    public String getToken() {
        return data.optString("token");
    }

    //服务器时间
    public String getTime() {
        return data.optString("time");
    }

    //登录时输入的密码, 保存账号时用
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
