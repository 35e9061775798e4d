/*
 * Connects the game to the RenriTix SDK for login, payment, role reporting and logout, and hands
 * every result to JSBridge. The constructor reads appId and appKey from the manifest meta-data and
 * registers the SDK logout listener, so it must run before init, SendPay or UpdateRole, which all
 * pass those values on. Login and payment results come back in SDK callbacks. Logout goes the
 * other way: the SDK's onLogout starts Loginout.ExitLoginout, whose outcome returns as a Message
 * to logoutHandler.
 */
package demo;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.renritix.common.ApiListenerInfo;
import com.renritix.common.RenriTix;
import com.renritix.common.UserApiListenerInfo;
import com.renritix.config.AppConfig;
import com.renritix.model.LoginMessage;
import com.renritix.model.PaymentInfo;
import com.renritix.push.PushService;
import com.renritix.sdk.Loginout;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏与sdk之间: 登录、支付、角色上报、登出, 结果交给JSBridge
 */
public class ChiTuSdkUtils {
    /**
     * Activity used as the context for every SDK call and for the login-time preferences.
     */
    private Activity mActivity;
    //游戏的appid和appkey: 应用设置(AndroidManifest的meta-data)
    public int appId;
    public String appKey;

    public ChiTuSdkUtils(Activity activity) {
        mActivity = activity;
        try {
            // If the package lookup fails, the exception is only printed, so appId stays 0 and
            // appKey stays null.
            Bundle metaData = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
            appId = metaData.getInt("game_appid");
            appKey = metaData.getString("game_appkey");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // logoutHandler is an instance field initializer, so it already exists when this listener
        // is built inside the constructor body.
        RenriTix.setUserListener(new UserApiListenerInfo() {
            @Override
            public void onLogout(Object obj) {
                Log.d("ChiTuSdkUtils", "logout: " + obj);
                Loginout.ExitLoginout(mActivity, logoutHandler);
                // Clears the shared show flag and hides the floating icon, so nothing stays on
                // screen after logout.
                AppConfig.isShow = false;
                PushService.hideFloat();
            }
        });
    }

    //登出接口的结果: 11 成功, 20 失败
    private Handler logoutHandler = new Handler() {
        // Maps the SDK code to JS: what 11 sends 1, and any other value, such as 20, sends 0.
        public void handleMessage(Message msg) {
            JSBridge.UpDataLogoutSuccess(msg.what == 11 ? 1 : 0);
        }
    };

    //打开sdk登录
    public void init() {
        RenriTix.login(mActivity, appId, appKey, new ApiListenerInfo() {
            @Override
            public void onSuccess(Object obj) {
                LoginMessage loginMessage = (LoginMessage) obj;
                //注册后自动登录的是新注册的账号
                if (loginMessage.getUname().equals(AppConfig.tempMap.remove("user"))) {
                    JSBridge.UpDataRegisterSuccess(loginMessage.getUid());
                }
                // Reads the last notice time kept under this uid; an account never stored before
                // gets 0.
                int lastTime = mActivity.getSharedPreferences("gameNoticeTime", Activity.MODE_PRIVATE)
                        .getInt(loginMessage.getUid(), 0);
                // The leading 1 marks a successful login.
                JSBridge.UpDataLoginSuccess(1, loginMessage.getUid(), loginMessage.getToken(), lastTime,
                        loginMessage.getTime(), loginMessage.getSessid());
            }
        });
    }

    //游戏的支付json: amount(元)、billno、serverid、subject、productid、extrainfo、roleid、rolename、rolelevel
    public void SendPay(String json) {
        try {
            // amount and billno are read with getString, so if either is missing a JSONException
            // skips the payment and is only printed; the optional fields default to "".
            JSONObject pay = new JSONObject(json);
            PaymentInfo payInfo = new PaymentInfo();
            payInfo.setAppid(appId);
            payInfo.setAppKey(appKey);
            // The uid comes from AppConfig, not from the game's json.
            payInfo.setUid(AppConfig.uid);
            payInfo.setAmount(pay.getString("amount"));
            payInfo.setBillno(pay.getString("billno"));
            payInfo.setServerid(pay.optString("serverid"));
            payInfo.setSubject(pay.optString("subject"));
            payInfo.setProductid(pay.optString("productid"));
            payInfo.setExtrainfo(pay.optString("extrainfo"));
            payInfo.setRoleid(pay.optString("roleid"));
            payInfo.setRolename(pay.optString("rolename"));
            payInfo.setRolelevel(pay.optString("rolelevel"));
            // istest defaults to "0" when the game leaves it out.
            payInfo.setIstest(pay.optString("istest", "0"));
            RenriTix.payment(mActivity, payInfo, new ApiListenerInfo() {
                @Override
                public void onSuccess(Object obj) {
                    JSBridge.PaySuccessed(obj);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //游戏的角色json: sceneId、roleId、roleName、roleLevel、zoneId、zoneName、balance、vip、partyName、roleCTime、roleLevelMTime
    public void UpdateRole(String json) {
        try {
            JSONObject role = new JSONObject(json);
            // roleId and zoneId are required (getString), so the report is skipped if either is
            // missing; every other field defaults to "".
            RenriTix.setExtData(mActivity, role.optString("sceneId"), role.getString("roleId"),
                    role.optString("roleName"), role.optString("roleLevel"), role.getString("zoneId"),
                    role.optString("zoneName"), role.optString("balance"), role.optString("vip"),
                    role.optString("partyName"), role.optString("roleCTime"), role.optString("roleLevelMTime"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
