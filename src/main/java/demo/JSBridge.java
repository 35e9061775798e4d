/*
 * Connects the game's JavaScript layer with the Android host in both directions. Calls coming from
 * script update the splash dialog, start activities, write preferences or drive the login, payment
 * and voice-chat helpers, and most of them post a Runnable to the main-thread handler so the work
 * runs later on the UI thread. Calls going back to script are built as a window.name(json) string
 * and run through ConchJNI.RunJS on the caller's thread, or answered through
 * ExportJavaFunction.CallBackToJS. All state is static: the handler, an activity and context that
 * other code must assign first, and the jsIsInIt flag that JsInited and JsNotInited toggle.
 */
package demo;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.renritix.common.RenriTix;
import com.youme.imsdk.YIMClient;
import com.youme.imsdk.YIMExtraUserInfo;
import com.youme.imsdk.internal.UserStatusInfo;

import layaair.game.browser.ConchJNI;
import layaair.game.browser.ExportJavaFunction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSBridge {

    /**
     * Bound to the main looper when the class loads, so every post from this class runs its
     * Runnable on the UI thread in posting order, whatever thread the script call arrived on.
     */
    public static Handler m_Handler=new Handler(Looper.getMainLooper());
    /**
     * Null until assigned elsewhere; each method that starts activities, reads preferences or
     * queries device data through it throws NullPointerException if it runs before that
     * assignment.
     */
    public static Activity mMainActivity=null;
    /**
     * Read only by copyTxt to reach the clipboard service, so it must be set before that call
     * runs.
     */
    public static Context mContext=null;
    /**
     * True after JsInited parsed its argument and until JsNotInited parses its own; AppOnPause,
     * AppOnResume and appSendLossReport return early while it is false.
     */
    public static boolean jsIsInIt=false;
    //隐藏启动画面
    public static void hideSplash() {
        // Waits 1700 ms on the main thread before dismissing, so the splash stays up a little
        // after the script asks to hide it; mSplashDialog is read only when the delay ends.
        m_Handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.dismissSplash();
            }
        },1700);

    }

    public static void setFontColor(final String fontColor) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // fontColor must be a form Color.parseColor accepts, such as #RRGGBB or #AARRGGBB;
                // any other string throws IllegalArgumentException inside this task on the main
                // thread, where nothing here catches it.
                MainActivity.mSplashDialog.setFontColor(Color.parseColor(fontColor));
            }
        });

    }

    public static void setTips(final JSONArray tips) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Copies the JSON array into a plain String[] of the same length; a
                    // JSONException on any element skips setTips entirely, so the dialog keeps its
                    // previous tips rather than a partial list.
                    String[] strTips=new String[tips.length()];
                    for(int i=0;i<tips.length();i++)
                    {
                        strTips[i]=tips.getString(i);
                    }
                    MainActivity.mSplashDialog.setTips(strTips);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Takes the same color formats as setFontColor; parsing happens inside the posted task, so a
     * bad string fails on the main thread, not in the script caller.
     */
    public static void bgColor(final String bgColor) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.setBackgroundColor(Color.parseColor(bgColor)); //背景颜色
            }
        });
    }

    public static void loading(final double value) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // The cast truncates toward zero, so a progress of 42.9 shows as 42 and 99.99 as
                // 99; no clamping to a range is done here.
                MainActivity.mSplashDialog.setPercent((int)value);
            }
        });
    }

    public static void showTextInfo(final boolean b) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.showTextInfo(b);
            }
        });
    }

    /**
     * Called by script once it is ready; replies asynchronously with a JSON string of app and
     * device facts, then pushes the current battery and network state.
     */
    public static void JsInited(String paramJsonStr){
        try {
            JSONObject jsonObject=new JSONObject(paramJsonStr);
            String ss=jsonObject.getString("value");
            Log.d("JSBridge","java: "+ss+"-------js已经准备好");
            // Reached only when the argument parses and has a value key; a malformed argument
            // leaves the flag as it was, yet the device report below is still posted and sent.
            jsIsInIt=true;
        }catch (Exception e){
            e.printStackTrace();
        }

        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject newJsonObject=new JSONObject();
                int sdkVer = Build.VERSION.SDK_INT;
                // Stays 0 unless NotchUtil reports a notched screen, in which case the status bar
                // height stands in as the notch height sent to script.
                int liuHaiHeight = 0;
                String deviceBrand = SystemUtil.getDeviceBrand();//当前设备品牌名称
                String systemModel = SystemUtil.getSystemModel();//系统型号
                String systemVersion = SystemUtil.getSystemVersion();//系统版本
                String appVer = MainActivity.getVersionName(mMainActivity);
                String appMemory = SystemUtil.getAppMemory(mMainActivity);//应用内存
                if(NotchUtil.getScreenType(mMainActivity)){
                    liuHaiHeight = PhoneUtils.getStatusBarHeight(mMainActivity);//获取刘海高度
                }
                // A JSONException stops filling at that key, so the reply may carry only the
                // fields put before it; the callback below is sent either way.
                try {
                    newJsonObject.put("appVer", appVer);
                    newJsonObject.put("androidSdkVer", sdkVer);
                    newJsonObject.put("liuHaiHeight", liuHaiHeight);
                    newJsonObject.put("deviceBrand", deviceBrand );
                    newJsonObject.put("systemModel", systemModel );
                    newJsonObject.put("systemVersion", systemVersion );
                    newJsonObject.put("appMemory", appMemory);
                    boolean agreementStatus = PhoneUtils.getAgreementStatus( mMainActivity );
                    newJsonObject.put("agreementStatus", agreementStatus);
                    boolean agreementReadStatus = PhoneUtils.getAgreementReadStatus(mMainActivity);
                    newJsonObject.put("agreementReadStatus", agreementReadStatus);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ExportJavaFunction.CallBackToJS(JSBridge.class,"JsInited",newJsonObject.toString());//此处一定传字符串
                // Sent right after the init reply so script gets the battery and network values
                // PhoneUtils last stored, instead of waiting for the next change.
                upDataBattery(PhoneUtils.batteryValue, PhoneUtils.batteryMax);
                upDataNetWork(PhoneUtils.netWorkType);
            }
        });
    }

    /**
     * Clears the ready flag only if the argument parses and has a value key; otherwise the flag
     * stays true and lifecycle calls keep reaching script.
     */
    public static void JsNotInited(String paramJsonStr){
        try {
            JSONObject jsonObject=new JSONObject(paramJsonStr);
            String ss=jsonObject.getString("value");
            Log.d("JSBridge","java: "+ss+"-------js特殊原因取消准备好");
            jsIsInIt=false;
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    //打开网页
    public static void showWebView(final String url){
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // The url goes into a Bundle under the key url, and the activity is started from
                // mMainActivity on the main thread.
                Bundle bundle = new Bundle();
                bundle.putSerializable("url", url);
                Intent newIntent = new Intent(mMainActivity, WebviewActivity.class);
                newIntent.putExtras(bundle);
                mMainActivity.startActivity(newIntent);
            }
        });
    }

    /**
     * Runs directly on the caller's thread and builds a view intent from the given number;
     * startActivity throws ActivityNotFoundException when no installed app handles that scheme.
     * Returns its own name as a fixed reply.
     */
    public static String openQQByNum(String qqNum) {
        String urlStr = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqNum;
        mMainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr)));

        return "openQQByNum";
    }

    public static void copyTxt(final String value) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Log.e("copy_txt:", value);
                // Uses mContext rather than mMainActivity for the service lookup, so both fields
                // must be set for the full set of methods to work.
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(value);
                // Echoes the copied text back through the callback after setText, so script can
                // treat that callback as the copy having happened.
                ExportJavaFunction.CallBackToJS(JSBridge.class, "copyTxt", value);
            }
        });
    }


    /**
     * Builds a script call with value set to the level and max to the scale, for example 57 and
     * 100, and runs it at once on the calling thread without checking jsIsInIt.
     */
    public static void upDataBattery(int batteryLeval,int batteryScale)
    {
        StringBuilder jsString = new StringBuilder("window.game_upDataBattery(");
        JSONObject newJsonObject=new JSONObject();
        try {
            newJsonObject.put("value",batteryLeval);
            newJsonObject.put("max",batteryScale);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("suyliang","java: "+batteryLeval+"----"+batteryScale);
        // Appending the JSONObject uses its toString, which yields JSON text, so the argument
        // arrives in script as an object literal.
        jsString.append(newJsonObject).append(')');
        ConchJNI.RunJS(jsString.toString());
    }


    /**
     * Same pattern as upDataBattery with a single value key; the int is passed through unchanged.
     */
    public static void upDataNetWork(int netType)
    {
        StringBuilder jsString = new StringBuilder("window.game_upDataNetWork(");
        JSONObject newJsonObject=new JSONObject();
        try {
            newJsonObject.put("value",netType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("suyliang","java: "+netType);
        jsString.append(newJsonObject).append(')');
        ConchJNI.RunJS(jsString.toString());
    }

    /**
     * JSONObject escapes quotes and backslashes when serialized, so the serial string lands in the
     * generated script as a well-formed string literal.
     */
    public static void sendSerialNumber(String serialNumber)
    {
        StringBuilder jsString = new StringBuilder("window.game_getSerialNumber(");
        JSONObject newJsonObject=new JSONObject();
        try {
            newJsonObject.put("value",serialNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("suyliang","java: "+serialNumber);
        jsString.append(newJsonObject).append(')');
        ConchJNI.RunJS(jsString.toString());
    }

    public static void upDateNoticeLastTime(final String value) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                SharedPreferences preferences=mMainActivity.getSharedPreferences("gameNoticeTime", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor=preferences.edit();
                // value must be key_number with no underscore in the key: "notice_1700" stores
                // 1700 under notice, while "a_b_5" throws NumberFormatException on "b" and a value
                // without an underscore throws ArrayIndexOutOfBoundsException, both uncaught in
                // this task.
                String[] strArray = value.split("_");
                editor.putInt(strArray[0],Integer.parseInt(strArray[1]));
                // commit writes synchronously on the main thread and its boolean result is
                // ignored.
                editor.commit();
            }
        });
    }

    public static void UpdateAgreementReadStatus(final String paramJsonStr){
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // The raw string is passed to PhoneUtils unchanged; how it is stored is decided
                // there.
                PhoneUtils.setAgreementReadStatus( mMainActivity, paramJsonStr );
            }
        });
    }
    //原生生命周期
    public static void AppOnPause()
    {
        // Skips the call unless script has declared itself ready, so the pause event reaches
        // script only between JsInited and JsNotInited.
        if(jsIsInIt==false)
        {
            return;
        }

        // Produces the string window.LifeCycleOnPause() with no arguments.
        StringBuilder jsString = new StringBuilder("window.LifeCycleOnPause(");
        jsString.append(')');
        ConchJNI.RunJS(jsString.toString());

    }

    public static void AppOnResume()
    {
        // Same gating as AppOnPause, producing window.LifeCycleOnResume().
        if(jsIsInIt==false)
        {
            return;
        }
        StringBuilder jsString = new StringBuilder("window.LifeCycleOnResume(");
        jsString.append(')');
        ConchJNI.RunJS(jsString.toString());
    }

    //界面上的点击上报
    public static void appSendLossReport(int position){
        if(jsIsInIt==false)
        {
            return;
        }
        String deviceId = PhoneUtils.getAndroidDeviceId(mMainActivity);
        // An empty device id skips the report entirely, so no report with a blank id reaches
        // script.
        if(deviceId.equals("")) {
            return;
        }

        StringBuilder jsString = new StringBuilder("window.appSendLossReport(");

        Log.d("suyliang","appSendLossReport----------------pos:"+position+"----"+deviceId);
        JSONObject newJsonObject=new JSONObject();
        try {
            // Example: a tap at position 2 with id abc produces window.appSendLossReport with pos
            // 2 and imei abc.
            newJsonObject.put("pos",position);
            newJsonObject.put("imei",deviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        jsString.append(newJsonObject).append(')');
        ConchJNI.RunJS(jsString.toString());
    }

    /*
    *功能：
    * 当账号注册成功后，上传到JS层面
    */
    public static void UpDataRegisterSuccess(String userId)
    {
        // Runs on the calling thread and passes the id to script under the key UserID.
        StringBuilder jsString = new StringBuilder("window.yytxRegisterBack(");
        JSONObject newJsonObject=new JSONObject();
        try {
            newJsonObject.put("UserID",userId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("suyliang","java: "+userId);
        jsString.append(newJsonObject).append(')');
        ConchJNI.RunJS(jsString.toString());
    }

    /*
     *功能：
     * 当账号登陆成功后，上传到JS层面
     */
    public static void UpDataLoginSuccess(int loginCode,String userId,String token,int lastTime,String sdkTime,String sdkSessid)
    {
        StringBuilder jsString = new StringBuilder("window.yytxLoginBack(");
        JSONObject newJsonObject=new JSONObject();
        try {
            newJsonObject.put("loginCode",loginCode);
            newJsonObject.put("UserID",userId);
            newJsonObject.put("Token",token);
            newJsonObject.put("LastNoticeTime",lastTime);
            // The device id is queried here from mMainActivity at report time rather than passed
            // in, so mMainActivity must be set before login completes.
            newJsonObject.put("DeviceId", PhoneUtils.getDeviceId(mMainActivity));
            newJsonObject.put("SdkTime",sdkTime);
            newJsonObject.put("SdkSessid",sdkSessid);
            boolean isEmulator= PhoneUtils.isEmulator(mMainActivity);
            Log.d("isEmulator","PhoneUtils.isEmulator(mMainActivity): "+isEmulator);
            //   1  正常  , 3   模拟器   (默认是 1  正常)

            newJsonObject.put("appType",isEmulator?3:1);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("suyliang","java: "+loginCode);
        jsString.append(newJsonObject).append(')');
        ConchJNI.RunJS(jsString.toString());
    }

    public static void UpDataLogoutSuccess(int code)
    {
        // Logout and account-switch results reach script as one code value each, built the same
        // way as the other result calls.
        StringBuilder jsString = new StringBuilder("window.yytxLogoutBack(");
        JSONObject newJsonObject=new JSONObject();
        try {
            newJsonObject.put("code",code);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsString.append(newJsonObject).append(')');
        ConchJNI.RunJS(jsString.toString());
    }

    public static void SwitchAccountSuccess(int code)
    {
        StringBuilder jsString = new StringBuilder("window.yytxSwitchAccountBack(");
        JSONObject newJsonObject=new JSONObject();
        try {
            newJsonObject.put("code",code);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        jsString.append(newJsonObject).append(')');
        ConchJNI.RunJS(jsString.toString());
    }

    public static void PaySuccessed(Object code)
    {
        StringBuilder jsString = new StringBuilder("window.SdkPaySuccessed(");
        JSONObject newJsonObject=new JSONObject();
        try {
            // code is stored as given under the key money; a non-finite Double makes put throw,
            // which is printed and leaves money absent from the call.
            newJsonObject.put("money",code);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsString.append(newJsonObject).append(')');
        ConchJNI.RunJS(jsString.toString());
    }

    public static void yytxSendPay(final String value)
    {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // value is handed unchanged to chiTuSdkUtils on the main thread;
                // MainActivity.chiTuSdkUtils must be non-null when the task runs.
                MainActivity.chiTuSdkUtils.SendPay(value);
            }
        });
    }

    public static void yytxCreateRole(final String value)
    {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.chiTuSdkUtils.UpdateRole(value);
            }
        });
    }
    /**
     * Returns its own name at once as a synchronous reply; the role update itself runs later on
     * the main thread, after the return.
     */
    public static String yytxUpDateRole(final String value)
    {
        Log.d("JSBridge","java: "+value);
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.chiTuSdkUtils.UpdateRole(value);
            }
        });
        return "yytxUpDateRole";
    }
    public static void yytxLogout()
    {
        Log.d("yytxLogout","yytxLogout: ");
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // Calls the logout listener held statically by RenriTix directly with the string
                // logout, on the main thread.
                RenriTix.userlistenerinfo.onLogout("logout");
            }
        });
    }

    public static void yytxSwitchAccount()
    {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }


    public static void yytxLogin()
    {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // Login is started by running the helper's init on the main thread.
                MainActivity.chiTuSdkUtils.init();
            }
        });
    }

    public static void youmeUserLogin(final String value)
    {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // A JSONException from YoumeSdk is caught inside the task and only printed, so
                    // script gets no error reply from this path.
                    YoumeSdk.youmeLogin(value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void youmeLogout(final String value)
    {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                YoumeSdk.youmeLogout(null);
                YoumeSdk.youmeLogout(value);
            }
        });
    }

    public static void youmeSetUserInfo(final String value)
    {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Same handling as youmeUserLogin: a JSONException is printed and nothing is
                    // sent back.
                    YoumeSdk.setUserInfo(value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    public static void youmeGetUserInfo(final String userId)
    {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {

                // The answer arrives later through youmeGetUserInfoResult, not as a return value.
                YoumeSdk.getUserInfo(userId);
            }
        });
    }

    public static void youmeQueryUserStatus(final String userId)
    {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // The answer arrives later through youmeGetUserStatusResult.
                YoumeSdk.queryUserStatus(userId);
            }
        });
    }
    public static void youmeLeaveRoom(final String roomId)
    {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                YoumeSdk.leaveChatRoom(roomId);
            }
        });
    }
    public static void youmeJoinChatRoom(final String roomId)
    {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                YoumeSdk.joinChatRoom(roomId);
            }
        });
    }
    public static void youmeLeaveAllChatRoom()
    {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                YoumeSdk.leaveAllChatRoom();
            }
        });
    }
    public static void youmeTalkSomething(final String valueJson)
    {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // valueJson is parsed by YoumeSdk; the result of sending comes back through
                    // youmeSendAudioResult.
                    YoumeSdk.startRecordAudio(valueJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    public static void youmeStopAndSendAudio(final String param)
    {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                YoumeSdk.stopAndSendAudio(param);
            }
        });
    }
    public static void youmeCancelRecordAudio()
    {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                YoumeSdk.cancelRecordAudio();
            }
        });
    }
    public static void youmeDownloadAudio(final String getPath)
    {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    YoumeSdk.downloadAudioMessage(getPath);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    public static void youmePlayAudio(final String getPath)
    {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Parsing happens before the flag is set, so a malformed string leaves
                    // needPaly unchanged and plays nothing.
                    JSONObject jsonObject=new JSONObject(getPath);
                    // Set before playAudio so the flag is already true when playback starts.
                    YoumeSdk.needPaly=true;
                    YoumeSdk.playAudio(jsonObject);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }

    public static void youmeStopPlayAudio()
    {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // Stops playback both through YoumeSdk and directly on the YIMClient instance.
                YoumeSdk.cancelPalyAudio();
                YIMClient.getInstance().cancleAudioMessage();
            }
        });
    }

    public static void youmeLoginResult(int ret,String roomId)
    {
        // Result callbacks like this one run on whichever thread invokes them; none of them checks
        // jsIsInIt.
        StringBuilder jsString = new StringBuilder("window.youmeLoginResult(");
        JSONObject newJsonObject=new JSONObject();
        try {
            newJsonObject.put("ret",ret);
            newJsonObject.put("roomId",roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsString.append(newJsonObject).append(')');
        ConchJNI.RunJS(jsString.toString());
    }


    public static void yytxPassKeyGameCard()
    {

    }

    public static void youmeGetUserInfoResult(int ret,YIMExtraUserInfo info){
        StringBuilder jsString = new StringBuilder("window.youmeGetUserInfoResult(");
        JSONObject newJsonObject=new JSONObject();
        try {
            newJsonObject.put("ret",ret);
            // info is put as an object, and org.json decides how a non-JSON type is written when
            // the object is serialized.
            newJsonObject.put("info",info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsString.append(newJsonObject).append(')');
        ConchJNI.RunJS(jsString.toString());
    }

    public static void youmeGetUserStatusResult(int ret,UserStatusInfo info){
        StringBuilder jsString = new StringBuilder("window.youmeGetUserStatusResult(");
        JSONObject newJsonObject=new JSONObject();
        try {
            newJsonObject.put("ret",ret);
            newJsonObject.put("info",info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsString.append(newJsonObject).append(')');
        ConchJNI.RunJS(jsString.toString());
    }

    public static void youmeJoinRoomResult(int ret,String roomId){
        StringBuilder jsString = new StringBuilder("window.youmeJoinRoomResult(");
        JSONObject newJsonObject=new JSONObject();
        try {
            newJsonObject.put("ret",ret);
            newJsonObject.put("roomId",roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsString.append(newJsonObject).append(')');
        ConchJNI.RunJS(jsString.toString());
    }



    public static void youmeSendAudioResult(int ret,String audioPath,int time,String param){
        StringBuilder jsString = new StringBuilder("window.youmeSendAudioResult(");
        JSONObject newJsonObject=new JSONObject();
        try {
            newJsonObject.put("ret",ret);
            // userId and roomId are read from YoumeSdk static fields at call time, so they reflect
            // the current login and room rather than the moment recording began.
            newJsonObject.put("userId",YoumeSdk.mUserId);
            newJsonObject.put("roomId",YoumeSdk.mChatRoomId);
            newJsonObject.put("audioTime",time);
            newJsonObject.put("audioPath",audioPath);
            newJsonObject.put("param",param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsString.append(newJsonObject).append(')');
        ConchJNI.RunJS(jsString.toString());
    }


    public static void youmeRecvMessage(int time, String path, String param){
        StringBuilder jsString = new StringBuilder("window.youmeRecvAudioMessage(");
        JSONObject newJsonObject=new JSONObject();
        try {
            // ret is always 1 here, and the path argument is sent under messageId.
            newJsonObject.put("ret",1);
            newJsonObject.put("userId",YoumeSdk.mUserId);
            newJsonObject.put("roomId",YoumeSdk.mChatRoomId);
            newJsonObject.put("audioTime",time);
            newJsonObject.put("messageId",path);
            // org.json removes a key when put is given null, so the sent object carries no
            // audioPath field at all.
            newJsonObject.put("audioPath",null);
            newJsonObject.put("param",param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsString.append(newJsonObject).append(')');
        ConchJNI.RunJS(jsString.toString());
    }
}
