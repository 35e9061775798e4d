/*
 * Static helpers that read the "agent" channel value from the app's manifest meta-data and save a
 * login's name, password and uid into the Seference account list.
 */
package com.renritix.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.renritix.model.LoginMessage;

public class Utils {

    /**
     * 渠道号: 应用设置(AndroidManifest的meta-data "agent")
     */
    public static String getAgent(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Any value type is turned into a string, so a numeric 1001 gives "1001"; no meta-data
            // or no agent key gives "".
            if (metaData != null && metaData.get("agent") != null) {
                return "" + metaData.get("agent");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 保存登录过的账号
     */
    public static void saveSeferencegameuser(Context context, LoginMessage loginMessage) {
        new Seference(context).saveAccount(loginMessage.getUname(), loginMessage.getPassword(), loginMessage.getUid());
    }
}
