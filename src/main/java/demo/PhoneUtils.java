/*
 * Static device helpers. The battery and network fields are written by MainActivity's receivers
 * and read from here. The agreement flags are kept in the private "agreement" preferences.
 */
package demo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备状态: 电量、网络, 设备id, 模拟器判断, 用户协议状态
 */
public class PhoneUtils {
    /**
     * Defaults used until the first battery broadcast arrives.
     */
    public static int batteryValue = 0;
    public static int batteryMax = 100;
    //0 无网络, 1 wifi, 2 移动网络
    public static int netWorkType = 0;

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform dimension by name; returns 0 when the id is not found.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static String getAndroidDeviceId(Context context) {
        // A null ANDROID_ID becomes "", so callers never get null.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    //IMEI, 系统不给时用ANDROID_ID
    public static String getDeviceId(Context context) {
        // Any exception, including a missing permission, is swallowed, and the method falls
        // through to the ANDROID_ID fallback.
        try {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            if (imei != null && !imei.equals("")) {
                return imei;
            }
        } catch (Exception e) {
        }
        return getAndroidDeviceId(context);
    }

    public static boolean isEmulator(Context context) {
        // True if any one build marker matches; for example, HARDWARE "ranchu" alone is enough.
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.equals("goldfish") || Build.HARDWARE.equals("ranchu");
    }

    /**
     * Both agreement flags share this one preferences file.
     */
    private static SharedPreferences agreement(Context context) {
        return context.getSharedPreferences("agreement", Context.MODE_PRIVATE);
    }

    public static boolean getAgreementStatus(Context context) {
        return agreement(context).getBoolean("agreementStatus", false);
    }

    public static boolean getAgreementReadStatus(Context context) {
        return agreement(context).getBoolean("agreementReadStatus", false);
    }

    //JS发来的 {"agreementStatus":true,"agreementReadStatus":true}
    public static void setAgreementReadStatus(Context context, String paramJsonStr) {
        try {
            JSONObject json = new JSONObject(paramJsonStr);
            // A missing or non-boolean key is stored as false by optBoolean; commit writes
            // synchronously before returning.
            agreement(context).edit()
                    .putBoolean("agreementStatus", json.optBoolean("agreementStatus"))
                    .putBoolean("agreementReadStatus", json.optBoolean("agreementReadStatus"))
                    .commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
