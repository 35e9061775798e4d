/*
 * Process-wide static state shared by the sdk screens and tasks: app credentials, the session
 * filled in after login, and flags and maps handed from one screen to another.
 */
package com.renritix.config;

import android.content.Context;

import java.util.HashMap;

//sdk全局配置和会话状态
public class AppConfig {
    public static int appId;
    public static String appKey = "";
    //登录后的会话
    public static String uid = "";
    public static String userName = "";
    public static String Sessid = "";
    public static String Token = "";
    //是否显示浮窗
    public static boolean isShow = false;
    //刚注册完成，登录页恢复时自动登录
    public static boolean isFirst = false;
    //初始化返回的数据(客服qq、电话)
    public static HashMap<String, String> initMap = new HashMap<String, String>();
    //注册时临时保存的账号密码
    public static HashMap<String, String> tempMap = new HashMap<String, String>();

    /**
     * 按名字查找应用包中的资源id
     */
    public static int resourceId(Context context, String name, String type) {
        // getIdentifier returns 0 when the app package has no resource with that name and type.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
