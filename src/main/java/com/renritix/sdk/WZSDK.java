/*
 * Builds the request parameters for each server action and hands them, with the app key, to
 * WebApi.startThreadRequest, returning the ApiAsyncTask that call gives back. Each start method
 * follows one pattern. It creates the shared DeviceInfo on first use, then fills a fresh HashMap
 * with appid, ver and device plus fields specific to the action, then calls WebApi with that
 * action's constant. Most actions also read AppConfig.Sessid and AppConfig.Token as they stand at
 * call time, so those must be set before any request that relies on them. PayRequest drives
 * startGetPay and startCenterToPay from stored order data.
 */
package com.renritix.sdk;

import android.content.Context;

import com.renritix.config.AppConfig;
import com.renritix.config.WebApi;
import com.renritix.http.ApiAsyncTask;
import com.renritix.http.ApiRequestListener;
import com.renritix.utils.DeviceInfo;

import java.util.HashMap;

public class WZSDK {
	
	/**
	 * Sent as the "device" parameter by every start method and only read, never changed here.
	 */
	private static int DEVICE = 1;
	
	private static WZSDK instance;
	
	/**
	 * Created from the Context of whichever start method runs first and reused afterwards, so
	 * Context arguments on later calls do not change the device data.
	 */
	DeviceInfo deviceInfo;
	
	private WZSDK(){
	}
	
    /**
     * The first call creates the instance and every later call shares it, together with its cached
     * DeviceInfo.
     */
    public static WZSDK get(){
        if (instance == null){
            instance = new WZSDK();
        }
        return instance;
    }
    
    /**
	 * 初始化
	 */
	public ApiAsyncTask startInit(Context con,int appid, String appkey,String ver,ApiRequestListener responseListener) {
		// Only the first request of any kind builds DeviceInfo, so the device values below come
		// from the first Context passed to this class.
		if(deviceInfo==null)
			deviceInfo = new DeviceInfo(con);
		HashMap<String, Object> api_params = new HashMap<String, Object>();
		// Prefixing with "" converts each value to a String, so the int appid 10 becomes "10" and
		// a null getter result becomes the text "null" instead of null.
		api_params.put("appid", ""+appid);
        api_params.put("ver", ""+ver);
        api_params.put("device", ""+DEVICE);
        api_params.put("udid", ""+deviceInfo.getUuid());
        api_params.put("imei", ""+deviceInfo.getImei());
        api_params.put("screen", ""+deviceInfo.getDeviceScreen());
        api_params.put("serial", ""+deviceInfo.getSerialId());
        api_params.put("mobile", ""+deviceInfo.getNativePhoneNumber());
        api_params.put("systeminfo", ""+deviceInfo.getSystemInfo());
        // The current time in milliseconds, so two requests built within the same millisecond
        // carry the same requestid.
        api_params.put("requestid", ""+ System.currentTimeMillis());
        api_params.put("sysversion", ""+deviceInfo.getSystemVer());
        api_params.put("sdkversion", ""+ "1.0");
        api_params.put("pkversion", ""+deviceInfo.getAppVersion());
        api_params.put("model", ""+deviceInfo.getModel());
        api_params.put("imsi", ""+deviceInfo.getImsi());
        api_params.put("mac", ""+deviceInfo.getMac());
        // idfa, idfv and ua are always sent empty by this method.
        api_params.put("idfa", "");
        api_params.put("idfv", "");
        api_params.put("iscrack", "1");
        api_params.put("ua", "");
    		
		// appkey goes to WebApi separately rather than in the map; WZApiTask signs the params
		// with it.
		return WebApi.startThreadRequest(WebApi.ACTION_INIT, responseListener,api_params, appkey);
	}
    
    /**
     * 检测版本是否更新
     */
    public ApiAsyncTask startUpdateApp(Context con,int appid, String appkey,String ver,ApiRequestListener responseListener) {
    	//初始化device
    	if(deviceInfo==null)
			deviceInfo = new DeviceInfo(con);
    	
    	// Unlike the other actions, this request carries no udid, only the version fields plus the
    	// session values.
    	HashMap<String, Object> api_params = new HashMap<String, Object>();
		api_params.put("appid", ""+appid);
        api_params.put("ver", ""+ver);
        api_params.put("device", ""+DEVICE);
        api_params.put("sdkversion", ""+ "1.0");
        api_params.put("pkversion", ""+deviceInfo.getAppVersion());
        api_params.put("requestid", ""+System.currentTimeMillis());
        
		api_params.put("sessid", ""+AppConfig.Sessid);
        // The token is put as-is, without the "" prefix, so a null AppConfig.Token is stored as
        // null here, whereas the other methods send the text "null".
        api_params.put("token", AppConfig.Token);
         
        return WebApi.startThreadRequest(WebApi.ACTION_UPDATE, responseListener,api_params, appkey);
    }

    /**
     * 发送短信
     */
    public ApiAsyncTask startRequestSMS(Context con,int appid, String appkey,String ver, String mobile,String type,ApiRequestListener responseListener) {
    	//初始化device
    	if(deviceInfo==null)
			deviceInfo = new DeviceInfo(con);
    	
    	HashMap<String, Object> api_params = new HashMap<String, Object>();
		api_params.put("appid", ""+appid);
        api_params.put("ver", ""+ver);
        api_params.put("device", ""+DEVICE);
        api_params.put("udid", ""+deviceInfo.getUuid());
        api_params.put("sdkversion", ""+ "1.0");
        api_params.put("pkversion", ""+deviceInfo.getAppVersion());
        api_params.put("requestid", ""+System.currentTimeMillis());
        
		api_params.put("sessid", ""+AppConfig.Sessid);
        api_params.put("token", ""+AppConfig.Token);
        // mobile and type also get the "" prefix, so a null argument is sent as the text "null"
        // rather than left out.
        api_params.put("mobile", ""+mobile);
        api_params.put("type", ""+type);
        
    	return WebApi.startThreadRequest(WebApi.ACTION_SMS, responseListener,api_params, appkey);
    }
	
    /**
     * 注册
     */
	public ApiAsyncTask startRegister(Context con, int appid,String appkey,String ver,String username,String password,String verifycode,String visitor,ApiRequestListener responseListener){
		//初始化device
    	if(deviceInfo==null)
			deviceInfo = new DeviceInfo(con);
    	
		HashMap<String, Object> api_params = new HashMap<String, Object>();
		api_params.put("appid", ""+appid);
		api_params.put("ver", ""+ver);
		api_params.put("device", ""+DEVICE);
		
		api_params.put("udid", ""+deviceInfo.getUuid());
		api_params.put("sdkversion", "1.0");
		api_params.put("pkversion", ""+deviceInfo.getAppVersion());
	    
		api_params.put("requestid", ""+System.currentTimeMillis());
		api_params.put("sessid", ""+AppConfig.Sessid);
		api_params.put("token", ""+AppConfig.Token);
		
		// The username goes under the key uname, and visitor is passed through as a string without
		// any check.
		api_params.put("uname", ""+username);
		api_params.put("password", ""+password);
		api_params.put("verifycode", ""+verifycode);
		api_params.put("visitor", ""+visitor);
		
	    return WebApi.startThreadRequest(WebApi.ACTION_REGISTER, responseListener,api_params, appkey);
	}
	
	/**
	 * 登陆
	 */
	public ApiAsyncTask startLogon(Context con, int appid,String appkey,String ver,String username,String password,ApiRequestListener responseListener){
		//初始化device
    	if(deviceInfo==null)
			deviceInfo = new DeviceInfo(con);
    	
		HashMap<String, Object> api_params = new HashMap<String, Object>();
		api_params.put("appid", ""+appid);
		api_params.put("ver", ""+ver);
		api_params.put("device", ""+DEVICE);
		
		api_params.put("udid", ""+deviceInfo.getUuid());
		api_params.put("sdkversion", "1.0");
		api_params.put("pkversion", ""+deviceInfo.getAppVersion());
	    
		api_params.put("requestid", ""+System.currentTimeMillis());
		api_params.put("sessid", ""+AppConfig.Sessid);
		api_params.put("token", ""+AppConfig.Token);
		
		// Credentials follow the shared fields, with the username under uname as in startRegister.
		api_params.put("uname", ""+username);
		api_params.put("password", ""+password);
		
	    return WebApi.startThreadRequest(WebApi.ACTION_LOGON, responseListener,api_params, appkey);
	}

	/**
	 * 初始化充值
	 */
	public ApiAsyncTask startGetPay(Context con, int appid,String appkey,String ver,ApiRequestListener responseListener){
		//初始化device
    	if(deviceInfo==null)
			deviceInfo = new DeviceInfo(con);
		
		// Carries only the shared fields and session values, and PayRequest.initRequest uses it to
		// fetch the payment configuration.
		HashMap<String, Object> api_params = new HashMap<String, Object>();
		api_params.put("appid", ""+appid);
		api_params.put("ver", ""+ver);
		api_params.put("device", ""+DEVICE);
		
		api_params.put("udid", ""+deviceInfo.getUuid());
		api_params.put("sdkversion", "1.0");
		api_params.put("pkversion", ""+deviceInfo.getAppVersion());
	    
		api_params.put("requestid", ""+System.currentTimeMillis());
		api_params.put("sessid", ""+AppConfig.Sessid);
		api_params.put("token", ""+AppConfig.Token);
		
	    return WebApi.startThreadRequest(WebApi.ACTION_GETPAY, responseListener,api_params, appkey);
	}
	
	public ApiAsyncTask startCenterToPay(Context con,int appid,String appkey,String ver,
			String uid,String amount,String paytarget,String paychar,String pwd,
			String billno,String extrainfo,String subject,String serverid,
			String istest,String rolename,String rolelevel,String roleid,String productid,ApiRequestListener responseListener){
		//初始化device
    	if(deviceInfo==null)
    		deviceInfo = new DeviceInfo(con);
    	
		// Order fields follow the shared ones, with the password under pwd and the level under
		// rolelevel. PayRequest.CenterToPayRequest passes these by position, and since all are
		// Strings, a swapped argument would still compile.
		HashMap<String, Object> api_params = new HashMap<String, Object>();
		api_params.put("appid", ""+appid);
		api_params.put("ver", ""+ver);
		api_params.put("device", ""+DEVICE);
		
		api_params.put("udid", ""+deviceInfo.getUuid());
		api_params.put("sdkversion", "1.0");
		api_params.put("pkversion", ""+deviceInfo.getAppVersion());
	    
		api_params.put("requestid", ""+System.currentTimeMillis());
		api_params.put("sessid", ""+AppConfig.Sessid);
		api_params.put("token", ""+AppConfig.Token);
		
		api_params.put("uid", ""+uid);
		api_params.put("amount", ""+amount);
		api_params.put("paytarget", ""+paytarget);
		api_params.put("paychar", ""+paychar);
		api_params.put("pwd", ""+pwd);
		
		api_params.put("billno", ""+billno);
		api_params.put("extrainfo", ""+extrainfo);
		api_params.put("subject", ""+subject);
		api_params.put("serverid", ""+serverid);
		api_params.put("istest", ""+istest);
		
		api_params.put("rolename", ""+rolename);
		api_params.put("rolelevel", ""+rolelevel);
		api_params.put("roleid", ""+roleid);
		api_params.put("productid", ""+productid);
		
	    return WebApi.startThreadRequest(WebApi.ACTION_CENTERTOPAY, responseListener,api_params, appkey);
	}
	
	/**
	 * 登出
	 */
	public ApiAsyncTask startLoginout(Context con, int appid,String appkey,String ver,ApiRequestListener responseListener){
		//初始化device
    	if(deviceInfo==null)
			deviceInfo = new DeviceInfo(con);
		
		// Sends the same fields as startGetPay and differs only in the action constant.
		HashMap<String, Object> api_params = new HashMap<String, Object>();
		api_params.put("appid", ""+appid);
		api_params.put("ver", ""+ver);
		api_params.put("device", ""+DEVICE);
		
		api_params.put("udid", ""+deviceInfo.getUuid());
		api_params.put("sdkversion", "1.0");
		api_params.put("pkversion", ""+deviceInfo.getAppVersion());
	    
		api_params.put("requestid", ""+System.currentTimeMillis());
		api_params.put("sessid", ""+AppConfig.Sessid);
		api_params.put("token", ""+AppConfig.Token);
		
	    return WebApi.startThreadRequest(WebApi.ACTION_LOGINOUT, responseListener,api_params, appkey);
	}
	
	/**
	 * 重置密码
	 */
	public ApiAsyncTask startResetPwd(Context con, int appid,String appkey,String ver,String mobile,String verifycode,ApiRequestListener responseListener){
		//初始化device
    	if(deviceInfo==null)
			deviceInfo = new DeviceInfo(con);
		
		// The account is identified by mobile and verifycode alongside the session values.
		HashMap<String, Object> api_params = new HashMap<String, Object>();
		api_params.put("appid", ""+appid);
		api_params.put("ver", ""+ver);
		api_params.put("device", ""+DEVICE);
		
		api_params.put("udid", ""+deviceInfo.getUuid());
		api_params.put("sdkversion", "1.0");
		api_params.put("pkversion", ""+deviceInfo.getAppVersion());
	    
		api_params.put("requestid", ""+System.currentTimeMillis());
		api_params.put("sessid", ""+AppConfig.Sessid);
		api_params.put("token", ""+AppConfig.Token);
		
		api_params.put("mobile", ""+mobile);
		api_params.put("verifycode", ""+verifycode);
		
	    return WebApi.startThreadRequest(WebApi.ACTION_RESETPWD, responseListener,api_params, appkey);
	}
	
	/**
	 * 角色信息
	 */
	public ApiAsyncTask startRoleinfo(Context con,int appid,String appkey,String ver,String uid,String serverid,String servername,String roleid,String rolename,String rolelevel,ApiRequestListener responseListener){
		//初始化device
    	if(deviceInfo==null)
			deviceInfo = new DeviceInfo(con);
		
		// Role reporting sends a smaller set than the other actions: no sdkversion, pkversion,
		// requestid or token. It does send sessid and the role fields, with idfa always empty.
		HashMap<String, Object> api_params = new HashMap<String, Object>();
		api_params.put("appid", ""+appid);
		api_params.put("ver", ""+ver);
		api_params.put("device", ""+DEVICE);
		
		api_params.put("udid", ""+deviceInfo.getUuid());
		api_params.put("serverid", ""+serverid);
		api_params.put("servername", ""+servername);
		api_params.put("roleid", ""+roleid);
		api_params.put("sessid", ""+AppConfig.Sessid);
		api_params.put("uid", ""+uid);
		api_params.put("idfa", "");
		api_params.put("rolename", ""+rolename);
		api_params.put("rolelevel", ""+rolelevel);
		
		
	    return WebApi.startThreadRequest(WebApi.ACTION_ROLEINFO, responseListener,api_params, appkey);
	}
}
