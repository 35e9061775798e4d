/*
 * Static entry points a game calls to initialise, log in, pay, report role data and exit, plus
 * hooks for forwarding activity lifecycle events. Before each screen or request starts, appId and
 * appKey are written into AppConfig, and the caller's callbacks are kept in static fields that the
 * shared handler reads when messages arrive. Login and payment open their own activities. Exit
 * shows a confirm dialog and, on confirm, passes the handler to Loginout, so exit results reach
 * the stored exit listener. Role data goes out as a request started through WZSDK.
 */
package com.renritix.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.renritix.activity.OasisLoginActivity;
import com.renritix.activity.OasisPaymentActivity;
import com.renritix.config.AppConfig;
import com.renritix.http.ApiAsyncTask;
import com.renritix.http.ApiRequestListener;
import com.renritix.model.PaymentInfo;
import com.renritix.push.PushService;
import com.renritix.sdk.InitData;
import com.renritix.sdk.Loginout;
import com.renritix.sdk.WZSDK;
import com.renritix.utils.Seference;
import com.renritix.utils.UserInfo;
import com.renritix.utils.Utils;
import com.renritix.view.Exitdialog;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public class RenriTix {
    /**
     * Holds the latest role-report task; each setExtData call replaces it.
     */
    private static ApiAsyncTask RoleinfoTask;
    private static ExitListener mExitListener;
    private static Exitdialog exitdialog;
    public static Timer timer;
    public static boolean isShow = true;
    public static ApiListenerInfo apiListenerInfo;
    public static UserApiListenerInfo userlistenerinfo;
    public static boolean iswelcom = true;

    /**
     * 初始化sdk
     *
     * @param context  上下文
     * @param appId    游戏分配的唯一id
     * @param appKey   游戏分配的key
     * @param listener 供游戏接收初始化结果
     */
    public static void initInterface(final Context context, int appId, String appKey,
                                     final InitListener listener) {
        // Credentials go into AppConfig before InitData runs, so it and later requests can read
        // them. If an exception is thrown, it is printed and nothing here calls the listener.
        try {
            AppConfig.appId = appId;
            AppConfig.appKey = appKey;
            String ver_id = Utils.getAgent(context);
            new InitData(context, ver_id, true, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录接口
     *
     * @param activity 上下文
     * @param appId    游戏分配的唯一id
     * @param appKey   游戏分配的key
     * @param cb       供游戏接收登录结果
     */
    public static void login(final Activity activity, int appId, String appKey, final ApiListenerInfo cb) {
        try {
            AppConfig.appId = appId;
            AppConfig.appKey = appKey;
            Intent intent = new Intent(activity, OasisLoginActivity.class);
            // Stored before startActivity so the handler can deliver results with what 1 or 2 to
            // this callback; a later login or payment call replaces it.
            apiListenerInfo = cb;
            activity.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * 支付接口
     *
     * @param activity 上下文
     * @param payInfo  支付信息 各参数请查看PaymentInfo类
     * @param cb       支付结果回调 请参阅ApiListenerInfo类
     */
    public static void payment(final Activity activity, PaymentInfo payInfo, final ApiListenerInfo cb) {
        try {
            AppConfig.appId = payInfo.getAppid();
            AppConfig.appKey = payInfo.getAppKey();

            //渠道号由Utils.getAgent获取
            payInfo.setAgent("");
            if ("".equals(payInfo.getAgent())) {
                payInfo.setAgent(Utils.getAgent(activity));
            }
            // The PaymentInfo travels to OasisPaymentActivity as a Parcelable under the key
            // oasis_pay_info, so the activity must read it with that same key.
            Intent intent = new Intent(activity, OasisPaymentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("oasis_pay_info", payInfo);
            intent.putExtras(bundle);
            // Shares the field used by login, so payment results go to this callback and replace
            // any earlier one.
            apiListenerInfo = cb;
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*-------------------下方均为生命周期函数及退出函数-------------------------*/
    public static Handler handler = new Handler() {
        // The handler is built with Handler's no-argument constructor, so it is bound to the
        // looper of the thread that initialises RenriTix; that thread must have a looper, normally
        // the main thread.
        @Override
        public void handleMessage(android.os.Message msg) {
            try {
                // Dispatch by what: 1 and 2 go to apiListenerInfo.onSuccess, 3 goes to
                // userlistenerinfo.onLogout, and 11 and 20 go to the exit listener. Other codes
                // are ignored, and an exception from a null listener is caught, so that message is
                // dropped.
                switch (msg.what) {
                    case 1:
                        apiListenerInfo.onSuccess(msg.obj);
                        break;

                    case 2:
                        try {
                            apiListenerInfo.onSuccess(msg.obj);
                        } catch (Exception e) {

                        }
                        break;

                    case 3:
                        try {
                            userlistenerinfo.onLogout(msg.obj);
                        } catch (Exception e) {

                        }
                        break;


                    case 11:
                    case 20:
                        mExitListener.ExitSuccess("exit");
                        break;


                }
            } catch (Exception localException) {

            }
        }
    };

    /**
     * Only logs; no SDK state changes in this or the other logging-only lifecycle hooks.
     */
    public static void onCreate(Activity activity) {
        Log.i("kk", "onCreate");
    }

    public static void onStop(Activity activity) {
        Log.i("kk", "onstop");
    }

    public static void onDestroy(Activity activity) {
        Log.i("kk", "onDestroy");
    }

    /**
     * 界面展示函数
     *
     * @param activity
     */
    public static void onResume(Activity activity) {
        Log.i("kk","onResume");
        // The float is gated by AppConfig.isShow, not by this class's own isShow field, while
        // onPause hides it with no check.
        if (AppConfig.isShow) {
            //显示浮窗
            PushService.showFloat();
            Log.e("111111111", "");
        }
    }

    /**
     * 界面暂停函数
     *
     * @param activity
     */
    public static void onPause(Activity activity) {
        Log.i("kk", "onPause");
        //隐藏浮窗
        PushService.hideFloat();
    }

    public static void onStart(Activity activity) {
        Log.i("kk", "onStart");
    }

    public static void onRestart(Activity activity) {
        Log.i("kk", "onRestart");
    }

    public static void onNewIntent(Intent intent) {
        Log.i("kk", "onNewIntent");
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i("kk", "onActivityResult");
    }

    /**
     * 设置用户回调
     *
     * @param listener
     */
    public static void setUserListener(UserApiListenerInfo listener) {
        // Must be set before a logout message (what 3) arrives; until then onLogout hits null and
        // the message is dropped.
        userlistenerinfo = listener;
    }

    public static void saveUserToSd(Context context) {
        Seference seference = new Seference(context);
        UserInfo userInfo = new UserInfo();

        // Joins every saved account into one string of account:password:uid entries, each ending
        // in #. For example, users a/p1/7 and b/p2/9 become a:p1:7#b:p2:9#, which is then passed
        // to UserInfo.saveUserInfo.
        List<HashMap<String, String>> sflist2 = seference.getContentList();
        String fileContent = "";
        // When the list is null, nothing is saved; a missing key inside an entry puts the text
        // null in its slot.
        if (sflist2 != null) {
            for (int i = 0; i < sflist2.size(); i++) {
                String tempUser = sflist2.get(i).get("account");
                String tempPwd = sflist2.get(i).get("password");
                String tempUid = sflist2.get(i).get("uid");
                fileContent += tempUser + ":" + tempPwd + ":" + tempUid + "#";
            }
            userInfo.saveUserInfo("", "", "", fileContent);
        }
    }

    /**
     * 上报角色信息
     *
     * @param context
     * @param scene_Id 场景id
     * @param roleId 角色ID
     * @param roleName 角色名
     * @param roleLevel 等级
     * @param zoneId 区服ID
     * @param zoneName 区服名称
     * @param balance 当前游戏币余额
     * @param Vip VIP等级
     * @param partyName 帮会名称
     * @param roleCTime 角色创建时间
     * @param roleLevelMTime 升级时间
     */
    public static void setExtData(final Context context, String scene_Id, String roleId, String roleName, String roleLevel,
                                  String zoneId, String zoneName, String balance, String Vip, String partyName, String roleCTime, String roleLevelMTime) {
        // getRoleinfo only starts the request, so this log line runs without waiting for any
        // reply.
        getRoleinfo(context, scene_Id, roleId, roleName, roleLevel, zoneId, zoneName, balance, Vip, partyName, roleCTime, roleLevelMTime);
        Log.i("kk", "额外信息场景"+ scene_Id + "角色id" + roleId+ "角色名" +roleName+
                "角色等级"+ roleLevel +"服务器id"+ zoneId +"服务器名"+zoneName
                +"游戏币余额"+ balance+"帮派partyName创建时间" + roleCTime +"升级时间"+ roleLevelMTime);

    }

    public static void applicationInit(Context context) {

        Log.i("kk","applicationInit");
    }

    /**
     * 退出接口
     *
     * @param activity
     */
    public static void exit(final Activity activity, final ExitListener exitlistener) {
        Log.i("kk", "---exit--");
        // Stored before the dialog shows, so a later handler message with what 11 or 20 can call
        // ExitSuccess; a second exit call replaces it.
        mExitListener = exitlistener;
        exitdialog = new Exitdialog(activity, (AppConfig.resourceId(activity, "oasis_MyDialog", "style")),
                new Exitdialog.Exitdialoglistener() {
                    @Override
                    public void onClick(View v) {
                        // Buttons are matched against resource ids looked up by name. Confirm
                        // hands the shared handler to Loginout.ExitLoginout, and cancel reports
                        // fail at once; a click on any other view leaves the dialog open.
                        if (v.getId() == (AppConfig.resourceId(activity, "dialog_exit", "id"))) {//确 定
                            Loginout.ExitLoginout(activity, handler);
                            exitdialog.dismiss();
                        } else if (v.getId() == (AppConfig.resourceId(activity, "dialog_cancel", "id"))) {//取消
                            exitlistener.fail("fail");
                            exitdialog.dismiss();
                        }
                    }
                });

        exitdialog.show();
    }



    /**
     * 加载角色信息
     */
    private static void getRoleinfo(final Context context, final String scene_Id, final String roleId,
                                    final String roleName, final String roleLevel, final String zoneId, final String zoneName,
                                    String balance, String Vip, String partyName, String roleCTime,
                                    String roleLevelMTime) {
        try {
            String ver_id = Utils.getAgent(context);
            // Only the zone id and name and the role id, name and level are forwarded, along with
            // AppConfig's appId, appKey and uid. Balance, Vip, partyName and the two times are
            // accepted but not sent, and the listener ignores both outcomes.
            RoleinfoTask = WZSDK.get().startRoleinfo(context, AppConfig.appId,AppConfig.appKey,ver_id,
                    AppConfig.uid,zoneId,zoneName,roleId,roleName,roleLevel, new ApiRequestListener() {
                        @Override
                        public void onSuccess(Object obj) {

                        }

                        @Override
                        public void onError(int msg) {

                        }
                    });
        } catch (Exception e) {

        }
    }
}
