/*
 * Shows a payment screen for the order passed in the launching Intent, loads the available pay
 * methods, and takes the chosen one on to a web page and a result dialog. onCreate reads the
 * PaymentInfo extra in initData and binds views in initView before sending the first request, so
 * the grid and labels exist when replies arrive. Replies reach the private handler as message
 * codes: 6 fills the grid and labels, 8 opens the payment page, 7 shows a message and closes, and
 * 9 and 18 show the result dialog. Leaving by back key, back icon or dialog reports "close" to
 * RenriTix.handler through callBack.
 */
package com.renritix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renritix.adapter.PaymethodAdapter;
import com.renritix.common.RenriTix;
import com.renritix.config.AppConfig;
import com.renritix.http.ApiAsyncTask;
import com.renritix.model.PayConfig;
import com.renritix.model.PayData;
import com.renritix.model.PayMsg;
import com.renritix.model.PaymentInfo;
import com.renritix.sdk.PayRequest;
import com.renritix.view.ResultDialog;

import java.util.ArrayList;
import java.util.List;

public class OasisPaymentActivity extends OasisBaseActivity{
	
	
	private ImageView moasisback;
	private TextView  moasisusername,moasismoney ,
				      moasispingtai,moasisqq ,mJihpone;
	public  PaymentInfo payInfo;
	/**
	 * Order fields copied from the PaymentInfo extra in initData and passed unchanged to every
	 * PayRequest.handleData call.
	 */
	public String appKey = "",agent = "",serverId = "",billNo = ""
			,amount = "",  extraInfo = "" , subject = "" , uid = "",isTest = ""
			,oritation ="" ,pt ="",gudinjine ="",productid="";
	private String rolename ,level,gameuid,roleid;
	private 	ApiAsyncTask	moasisinittask,moasispaytask;

	private GridView moasiscardgrid;	
	private List<PayData> moasispaydataList;
	private	PaymethodAdapter moasisPaymethodAdapter;
	private	ResultDialog moasisresultdialog;
	private Boolean ispay = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(AppConfig.resourceId(this,"oasispay","layout"));
		initData();
		initView();
		requestHttp();
	}


	private void initView() {
		moasisback = (ImageView)findViewById(AppConfig.resourceId(this,"oasis_backiv","id"));
		moasisusername = (TextView)findViewById(AppConfig.resourceId(this,"oasis_usernametv","id"));
		moasismoney = (TextView)findViewById(AppConfig.resourceId(this,"oasis_moneytv","id"));
		moasispingtai =(TextView)findViewById(AppConfig.resourceId(this,"oasis_pingtaitv","id"));
		moasisqq =(TextView)findViewById(AppConfig.resourceId(this,"oasis_qqtv","id"));
		mJihpone =(TextView)findViewById(AppConfig.resourceId(this,"oasis_iphoentv","id"));
		moasiscardgrid = (GridView)findViewById(AppConfig.resourceId(this,"oasis_cardgrid","id"));
		// The grid starts with the empty list built in initData; initConfigData later replaces
		// both the list and the adapter.
		moasisPaymethodAdapter = new PaymethodAdapter(this,moasispaydataList);
		moasiscardgrid.setAdapter(moasisPaymethodAdapter);
		moasiscardgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {
					// Reads the field rather than a captured list, so once initConfigData swaps in
					// the server's list, the clicked position indexes the same list the adapter
					// shows.
					PayData paData = moasispaydataList.get(position);
					// The "platform" method is sent with paytarget "2" and every other paychar
					// with "5"; the first request in requestHttp uses "1".
					if (paData.getPaychar().equals("platform")) {						
						requestpayHttp("2",paData.getPaychar());
					}else{
						requestpayHttp("5",paData.getPaychar());
					}
				}
		});
		
		moasisback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				callBack("close");
				finish();
			}
		});
				
	}
	/**
	 * 
	 * 初始化数据
	 */
	public void initData() {
		if (getIntent() !=null) {
			// payInfo is read without a null check, so the screen expects to be started with an
			// "oasis_pay_info" extra.
			payInfo =  getIntent().getParcelableExtra("oasis_pay_info");	
			appId =payInfo.getAppid();
			appKey = payInfo.getAppKey();
			agent  = payInfo.getAgent();
			serverId = payInfo.getServerid();
			billNo = payInfo.getBillno();
			amount = payInfo.getAmount();
			extraInfo = payInfo.getExtrainfo();
			subject = payInfo.getSubject();
			uid = payInfo.getUid();
			productid = payInfo.getProductid();
			pt = "0";
			// A missing or empty uid in the extra falls back to AppConfig.uid.
			if (uid ==null ||uid.equals("")) {
				uid = AppConfig.uid;
			}
			isTest = payInfo.getIstest();
			rolename = payInfo.getRolename();
			level = payInfo.getRolelevel();
			roleid = payInfo.getRoleid();

			// Stays empty until code 6 delivers the config.
			moasispaydataList = new ArrayList<PayData>();
			
		}
	}
	/**
	 * 请求中心数据
	 */
	private void requestHttp() {
		// Passes this activity's handler, so the replies to this request come back through
		// handleMessage below.
		PayRequest.get().handleData(this,appId, appKey, agent, billNo, uid, amount, "1","", serverId, extraInfo, subject, isTest,rolename,level,gameuid,roleid,productid,"",handler);
		PayRequest.get().initRequest(moasisinittask);
	}
	public void initConfigData(PayConfig payConfig) {
		try {
			moasispaydataList =payConfig.getPaylist();
		
			moasisPaymethodAdapter = new PaymethodAdapter(this, moasispaydataList);
			moasisPaymethodAdapter.notifyDataSetChanged();
			moasiscardgrid.setAdapter(moasisPaymethodAdapter);	
			// The shown sum is the integer order amount times the config rate, e.g. amount "6" and
			// rate 10 give 60. A non-integer amount throws here, and the catch then skips every
			// label below.
			moasismoney.setText(Integer.parseInt(amount)* payConfig.getRate()+"");
			moasispingtai.setText(payConfig.getMoney()+"");
			// A missing "qq" entry shows as the text "null" because of the string concatenation.
			moasisqq.setText(AppConfig.initMap.get("qq")+"");
			String phone = AppConfig.initMap.get("phone");
			mJihpone.setText(phone);
			String userName = AppConfig.userName;
			// With no stored user name, the uid is shown in its place.
			if (userName ==null ||userName.equals("")) {
				userName = AppConfig.uid;
			}
			moasisusername.setText(userName+"");
		} catch (Exception e) {

		}
	}
	/**
	 * 发起支付请求
	 */
	private void requestpayHttp(String paytarget,String paychar) {
		// Sends the same order fields as requestHttp, plus the grid's paytarget and paychar, so
		// the request names the chosen method.
		PayRequest.get().handleData(this,appId, appKey, agent, billNo, uid, amount, paytarget,paychar, serverId, extraInfo, subject, isTest,rolename,level,gameuid,roleid,productid,"",handler);
		PayRequest.get().CenterToPayRequest(moasispaytask);
	}
	/**
	 * type doubles as the request code, so pages opened from handler code 8 return to
	 * onActivityResult with 10.
	 */
	public void turnToActivity(int type,String url){
		// ispay allows only one web payment page at a time. It is set back to true when the page
		// returns, with or without data.
		if (ispay) {
			Intent intent = new Intent();
			intent.putExtra("url", url);
			intent.putExtra("type", type);
			intent.setClass(OasisPaymentActivity.this, OasispayWebActivity.class);
			startActivityForResult(intent, type);			
			ispay = false;		
		}
	}
	public void showResult(String text) {
		// The dialog is built only once; while it exists, later calls drop their text. It cannot
		// be cancelled, so its "close" action is the way out, and that also reports close and ends
		// the screen.
		if (moasisresultdialog == null) {
			moasisresultdialog = new ResultDialog(OasisPaymentActivity.this,this.getResources().getIdentifier("oasis_MyDialog","style",this.getPackageName()),text,new ResultDialog.ResultListener() {
				
				@Override
				public void onClick(String v) {
					if (v.equals("close")) {
						moasisresultdialog.dismiss();
						callBack("close");	
						finish();	
					}
				}
			});
			moasisresultdialog.setCancelable(false);
			moasisresultdialog.show();
		}
		
	}	
	public void callBack(String billno) {
		Message mssg = new Message();
		mssg.obj = billno;
		// Code 2 on RenriTix.handler carries either a bill number or the word "close" back to the
		// SDK.
		mssg.what = 2;
		RenriTix.handler.sendMessage(mssg);
	}
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The page is closed either way, so another payment may start, even when the user backed
		// out without a result.
		ispay= true;
		if (data !=null) {	
			switch (requestCode) {
			// Only the payment page opened with code 10 has a result to show, taken from its
			// "result" extra.
			case 10:
				showResult(data.getStringExtra("result"));
				break;
			default:
				break;
			}
		}
	}	
	private Handler handler = new Handler(){
		
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {			
			case 6: {
				PayConfig payConfig = (PayConfig) msg.obj;
				initConfigData(payConfig);
				break;
			}
			// Code 7 shows the message and closes without calling callBack.
			case 7: {
				String textmsg = (String) msg.obj;
				showMsg(textmsg);
				finish();			
				break;
			}				
			case 8: {
				PayMsg payMsg = (PayMsg) msg.obj;
				String paytochage =payMsg.getPayUrl();
				turnToActivity(10,paytochage);
				break;
			}
			case 18: {
				PayMsg payMsg = (PayMsg) msg.obj;
				showResult(payMsg.getMsg());
				break;
			}	
			case 9: {
				String textmsg = (String) msg.obj;
				showResult(textmsg);
				break;
			}
					
			}
		};
	};	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back reports "close" first; the default key handling then proceeds as usual.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			callBack("close");
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	
}
