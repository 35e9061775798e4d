/*
 * Holds one payment's parameters in a single process-wide instance and runs the two payment calls
 * through WZSDK, turning each result into an Android Message on the caller's Handler. A caller
 * stores the order with handleData, then calls initRequest to fetch the payment configuration and
 * CenterToPayRequest to place the order. Both calls read the stored fields at call time, so
 * handleData must come first. Results arrive as message codes: 6 or 7 for the configuration, and
 * 8, 18 or 9 for the order.
 */
package com.renritix.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.renritix.http.ApiAsyncTask;
import com.renritix.http.ApiRequestListener;
import com.renritix.model.PayConfig;
import com.renritix.model.PayMsg;

public class PayRequest {

	private static PayRequest instance;

	private String appKey = "";
	private String serverId = "";
	private int appId;
	private String ver;
	private String billNo = "";
	private String amount = "";
	private String paytarget;
	private Context context;
	private Handler handler;
	private String extraInfo = "";
	private String subject = "";
	private String uid = "";
	private String paychar;
	private String isTest = "";
	private String rolename;
	private String level;
	private String roleid;
	private String pw;
	private String productid = "";
	private String onlyPay = "";
	private String cardType = "";
	private String pt = "";
	
	private PayRequest() {

	}

	/**
	 * The first call creates the instance and later calls return it, so values set by handleData
	 * stay until the next handleData call.
	 */
	public static PayRequest get() {
		if (instance == null) {
			instance = new PayRequest();
		}
		return instance;
	}
	
	public void handleData(Context con, int appid, String appkey, String ver,
			String billNo, String uid, String amount, String paytarget,
			String paychar, String server_id, String extraInfo,
			String subject, String isTest, String rolename, String level,String gameuid,String roleid,String productid,String pw,Handler handler) {
		this.context = con;
		this.appId = appid;
		this.ver = ver;
		this.appKey = appkey;
		this.paytarget = paytarget;
		this.serverId = server_id;
		this.billNo = billNo;
		this.amount = amount;
		this.paychar = paychar;
		this.extraInfo = extraInfo;
		this.subject = subject;
		this.uid = uid;
		this.isTest = isTest;
		this.handler=handler;
		this.rolename=rolename;
		this.level=level;
		this.roleid=roleid;
		this.productid=productid;
		this.pw =pw;
	}
	
	/**
	 * obtainMessage takes a pooled Message and sendToTarget queues it on the handler's thread. A
	 * null handler throws NullPointerException here.
	 */
	public static void sendData(int num, Object data,Handler handler) {	
		Message msg = handler.obtainMessage();
		msg.what = num;
		msg.obj = data;
		msg.sendToTarget();
	}
	
	/**
	 * 支付初始化
	 */
	public void initRequest(ApiAsyncTask asyncTask) {
		
		WZSDK.get().startGetPay(context, appId, appKey, ver,
				new ApiRequestListener() {

					@Override
					public void onSuccess(Object obj) {
						PayConfig pConfig = (PayConfig) obj;
						if (pConfig.isResult()) {
							sendData(6, obj, handler);	
						} else {					
							// String concatenation turns a null message into the text "null"
							// rather than passing null on.
							sendData(7, ""+pConfig.getMsg(), handler);
						}
					}

					@Override
					public void onError(int statusCode) {
						sendData(7, "网络连接失败，请检查您的网络连接", handler);
					}
				});
	}

	/**
	 * 后台交易
	 */
	public void CenterToPayRequest(ApiAsyncTask asyncTask) {

		WZSDK.get().startCenterToPay(context, appId, appKey, ver, uid, amount,
				paytarget, paychar, pw, billNo, extraInfo, subject, serverId,
				isTest, rolename, level, roleid, productid,
				new ApiRequestListener() {

					@Override
					public void onSuccess(Object obj) {
						// A paytarget of "5" reports success with code 8 and any other value
						// reports success with 18. Failures from either branch use 9. A null
						// paytarget throws NullPointerException here.
						if (paytarget.equals("5")) {
							final PayMsg paMsg = (PayMsg) obj;
							if (paMsg.getResult()) {
								sendData(8, obj, handler);
							} else 
							{
								sendData(9, ""+ paMsg.getMsg(), handler);
							}
						} else {
							final PayMsg paMsg = (PayMsg) obj;

							if (paMsg.getResult()) {
								sendData(18, obj, handler);
							}else {									
								sendData(9, ""+paMsg.getMsg(), handler);
							}
						}
					}

					@Override
					public void onError(int statusCode) {
						sendData(9, "网络连接失败，请检查您的网络连接", handler);
					}
				});
	}
}
