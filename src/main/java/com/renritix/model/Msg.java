/*
 * The base reply model: it keeps result, msg and the data object, and subclasses read their own
 * fields from the protected data.
 */
package com.renritix.model;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 接口应答: {"result":1,"msg":"...","data":{...}}, result为1表示成功
 */
public class Msg {
    private boolean result;
    private String msg;
    protected JSONObject data;

    public Msg(JSONObject json) {
        // optInt gives 0 for a missing or non-numeric result, so only the value 1 counts as
        // success.
        result = json.optInt("result") == 1;
        msg = json.optString("msg");
        data = json.optJSONObject("data");
        // A missing or non-object data becomes an empty object, so getters can read it without a
        // null check.
        if (data == null) {
            data = new JSONObject();
        }
    }

    public boolean getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    //data中的各项
    public HashMap<String, String> getData() {
        HashMap<String, String> map = new HashMap<String, String>();
        for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, data.optString(key));
        }
        return map;
    }
}
