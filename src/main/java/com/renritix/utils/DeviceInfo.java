/*
 * Reads device identifiers and properties from Android system services and Build, and turns null
 * values into empty strings. Calls that can throw, such as those that need phone-state permission,
 * are wrapped so that any exception also returns an empty string.
 */
package com.renritix.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * 设备信息, 系统不给的值为空串
 */
public class DeviceInfo {
    private Context context;
    private TelephonyManager telephonyManager;

    public DeviceInfo(Context context) {
        // Holding the application context means the instance does not keep an activity alive.
        this.context = context.getApplicationContext();
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public String getUuid() {
        return orEmpty(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public String getImei() {
        try {
            return orEmpty(telephonyManager.getDeviceId());
        } catch (Exception e) {
            return "";
        }
    }

    public String getDeviceScreen() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width and height in pixels for the current orientation, for example 1080*1920 in
        // portrait.
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    public String getSerialId() {
        try {
            return orEmpty(Build.getSerial());
        } catch (Exception e) {
            return "";
        }
    }

    public String getNativePhoneNumber() {
        try {
            return orEmpty(telephonyManager.getLine1Number());
        } catch (Exception e) {
            return "";
        }
    }

    public String getSystemInfo() {
        return Build.MANUFACTURER + " " + Build.DISPLAY;
    }

    public String getSystemVer() {
        return Build.VERSION.RELEASE;
    }

    public String getAppVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getImsi() {
        try {
            return orEmpty(telephonyManager.getSubscriberId());
        } catch (Exception e) {
            return "";
        }
    }

    public String getMac() {
        try {
            // This result is not passed through orEmpty, so a null address is returned as null.
            return ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Maps null to ""; the identifier getters all use it.
     */
    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
