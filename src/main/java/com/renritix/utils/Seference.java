/*
 * Stores saved logins as one JSON array string under the "users" key of the "oasis_users"
 * preferences. Reading rebuilds maps of account, password and uid. Saving rewrites the whole array
 * with the given account moved to the end.
 */
package com.renritix.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 保存在SharedPreferences中的账号列表, 最近登录的在最后
 */
public class Seference {
    private SharedPreferences preferences;

    public Seference(Context context) {
        preferences = context.getSharedPreferences("oasis_users", Context.MODE_PRIVATE);
    }

    //每项有account、password、uid
    public List<HashMap<String, String>> getContentList() {
        List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        try {
            // A missing key reads as "[]". A malformed entry or a missing field stops the loop,
            // and only the entries parsed before it are kept.
            JSONArray users = new JSONArray(preferences.getString("users", "[]"));
            for (int i = 0; i < users.length(); i++) {
                JSONObject user = users.getJSONObject(i);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("account", user.getString("account"));
                map.put("password", user.getString("password"));
                map.put("uid", user.getString("uid"));
                list.add(map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public void saveAccount(String account, String password, String uid) {
        JSONArray users = new JSONArray();
        try {
            for (HashMap<String, String> user : getContentList()) {
                // Dropping an earlier entry with the same account keeps accounts unique, and
                // appending the new one last marks it as the latest. For example, saving a to [a,
                // b] gives [b, a].
                if (!user.get("account").equals(account)) {
                    users.put(new JSONObject(user));
                }
            }
            users.put(new JSONObject().put("account", account).put("password", password).put("uid", uid));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        preferences.edit().putString("users", users.toString()).commit();
    }
}
