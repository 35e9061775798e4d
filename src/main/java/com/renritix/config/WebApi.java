/*
 * Builds the SDK's endpoint URLs from one host and starts requests against them. Every URL is HOST
 * plus a fixed path, and HttpTypeMap records the HTTP method for each URL, all set to post when
 * the class loads. startThreadRequest wraps a URL, its parameters, the app key and a listener in a
 * WZApiTask, starts it and returns it.
 */
package com.renritix.config;

import com.renritix.http.ApiAsyncTask;
import com.renritix.http.ApiRequestListener;
import com.renritix.http.WZApiTask;

import java.util.HashMap;
import java.util.Map;

//web API接口
public class WebApi {
    private static final String LOGTAG = "WebApi";

    //接口请求地址, 可由系统属性webapi.host指定
    public static final String HOST = System.getProperty("webapi.host", "https://api.gamesdk.example");
    //初始化接口
    public static final String ACTION_INIT = HOST + "/Api/Common/SdkInit";
    //升级接口
    public static final String ACTION_UPDATE = HOST + "/Api/Common/SdkUpdate";
    //短信验证码
    public static final String ACTION_SMS = HOST + "/Api/Common/RequestSMS";
    //注册接口
    public static final String ACTION_REGISTER = HOST + "/Api/Common/Register";
    //登录接口
    public static final String ACTION_LOGON = HOST + "/Api/Common/Login";
    //获取支付方式
    public static final String ACTION_GETPAY = HOST + "/Api/Member/GetPay";
    //用户之间充值
    public static final String ACTION_CENTERTOPAY = HOST + "/Api/Member/CenterToPay";
    //登出
    public static final String ACTION_LOGINOUT = HOST + "/Api/Member/Loginout";
    //重置密码
    public static final String ACTION_RESETPWD = HOST + "/Api/Common/ResetPwd";
    //角色数据上报
    public static final String ACTION_ROLEINFO = HOST + "/Api/Rolemember/Roleinfo";
    //http 请求类型Map
    public static Map<String, String> HttpTypeMap = new HashMap<String, String>();
    static {
        // Keys are the full URLs, so a lookup must use the exact string built from HOST. HOST is
        // read from the webapi.host system property once, when the class initialises, so setting
        // the property later has no effect.
        HttpTypeMap.put(ACTION_INIT, "post");
        HttpTypeMap.put(ACTION_UPDATE, "post");
        HttpTypeMap.put(ACTION_SMS, "post");
        HttpTypeMap.put(ACTION_REGISTER, "post");
        HttpTypeMap.put(ACTION_LOGON, "post");
        HttpTypeMap.put(ACTION_GETPAY, "post");
        HttpTypeMap.put(ACTION_CENTERTOPAY, "post");
        HttpTypeMap.put(ACTION_LOGINOUT, "post");
        HttpTypeMap.put(ACTION_RESETPWD, "post");
        HttpTypeMap.put(ACTION_ROLEINFO, "post");

    }

    /**
     * 启动一个子线程，向目标ＷＥＢ接口请求数据
     *
     * @param webApi 目标ＷＥＢ接口地址
     * @param listener 请求过程监听器
     * @param params 传递的参数
     * @param appKey 游戏分配的key
     * @return 返回异步线程对象
     */
    public static ApiAsyncTask startThreadRequest(String webApi, ApiRequestListener listener,
                                                  final HashMap<String, Object> params, final String appKey) {

        // The task is started here, not by the caller, and the returned object is that same
        // running task.
        ApiAsyncTask apiAsyncTask = new WZApiTask(webApi, listener, params, appKey);
        apiAsyncTask.start();
        return apiAsyncTask;
    }

}
