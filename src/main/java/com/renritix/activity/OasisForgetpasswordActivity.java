/*
 * Lets a user reset a password by phone. One button asks the SDK to text a verification code and
 * starts a 60-step countdown on that button; the other sends the phone and code to the SDK's reset
 * request. Both requests report back through listener callbacks that pass a message code to
 * myHandler, so server replies and countdown ticks all update the screen from one switch. The
 * countdown thread and the handler share flag and elapsed: the thread keeps posting 666 while flag
 * is true, and flag is cleared when elapsed reaches 60 or the screen is destroyed.
 */
package com.renritix.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.renritix.config.AppConfig;
import com.renritix.http.ApiAsyncTask;
import com.renritix.http.ApiRequestListener;
import com.renritix.model.Msg;
import com.renritix.sdk.WZSDK;
import com.renritix.utils.Utils;

/**
 *@Description: 修改密码Actvity
 */
public class OasisForgetpasswordActivity extends OasisBaseActivity implements View.OnClickListener {
	private ApiAsyncTask mCodeTask;
	private ApiAsyncTask mResetTask;
	private ImageView mIvback;
	private EditText mEdchagecode;
	private EditText mEdchageiphone;
	private Button mBchangecodebt;
	private Button mBchangepassword;

	private String phone;
	private String code;

	private boolean flag = true;
	private int elapsed = 0;
	private String ver_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppConfig.resourceId(this, "oasis_changepassword", "layout"));
		// ver_id is read once here and reused by both requests, so it is set before any button can
		// be clicked.
		ver_id = Utils.getAgent(this);
		initView();
	}

	private void initView(){
		// Views are looked up by resource name through AppConfig.resourceId, and onClick matches
		// clicks by the same names, so a renamed id must change in both places.
		mIvback = (ImageView) findViewById(AppConfig.resourceId(this, "oasis_changeback", "id"));
		mIvback.setOnClickListener(this);
		
		mEdchageiphone = (EditText) findViewById(AppConfig.resourceId(this, "oasis_edit_changeiphone", "id"));
		mEdchagecode = (EditText) findViewById(AppConfig.resourceId(this, "oasis_edit_changecord", "id"));
		
		mBchangecodebt = (Button) findViewById(AppConfig.resourceId(this, "oasis_changecodebt", "id"));
		mBchangepassword = (Button) findViewById(AppConfig.resourceId(this, "oasis_changepassword", "id"));
		mBchangecodebt.setOnClickListener(this);
		mBchangepassword.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == AppConfig.resourceId(this, "oasis_changeback", "id")) {
			finish();
		}else if (v.getId() == AppConfig.resourceId(this, "oasis_changecodebt", "id")) {
			
			//获取验证码
			phone=mEdchageiphone.getText().toString().trim();
			
			if (TextUtils.isEmpty(phone)) {
				Toast.makeText(this, "请输入手机号",Toast.LENGTH_LONG).show();
				return;
			}
			getCode(phone);
			// The thread below loops only while flag is true, and the handler sets it false when
			// the countdown ends.
			flag = true;
			// 应该在点击发送验证码之后再进行倒计时
			mBchangecodebt.setClickable(false);
			mBchangecodebt.setText("发送60秒");
			// Ticks are posted to myHandler rather than changing the button here, because Android
			// views may only be touched on the main thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					while (flag) {
						myHandler.sendEmptyMessage(666);
						try {
							Thread.sleep(900);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}).start();
		}else if (v.getId() == AppConfig.resourceId(this, "oasis_changepassword", "id")) {
			phone=mEdchageiphone.getText().toString().trim();
			if (TextUtils.isEmpty(phone)) {
				Toast.makeText(this, "请输入手机号",Toast.LENGTH_LONG).show();
				return;
		     }
			
			code=mEdchagecode.getText().toString().trim();
			if (TextUtils.isEmpty(code)) {
				Toast.makeText(this, "请输入验证码",Toast.LENGTH_LONG).show();
				return;
		     }
			
			
			getResetPwd(phone,code);
		}

	}

	/***
	 * 处理请求结果和验证码倒计时
	 *
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				Msg result = (Msg) msg.obj;
				showMsg(result.getMsg());
				break;
			case 666:
				// Each tick shows 60 minus elapsed, so elapsed 0 to 59 reads 60 down to 1. On the
				// next tick the button is clickable again, flag stops the thread, and elapsed
				// returns to 0 so the next request starts from 60.
				if (60 - elapsed == 0) {
					mBchangecodebt.setClickable(true);
					flag = false;
					mBchangecodebt.setTextColor(getResources().getColor(AppConfig.resourceId(
							OasisForgetpasswordActivity.this, "oasisfont_white", "color")));
					
					mBchangecodebt.setText("获取验证码");
					elapsed = 0;
				} else {
					// Shows the seconds left. With elapsed at 5 the button reads 发送55秒. One
					// message arrives about every 900 ms, so the shown second is a little shorter
					// than a real one.
					mBchangecodebt.setText("发送" + (60 - elapsed) + "秒");
					elapsed++;
				}
				break;
			// Code 13 is sent only after a successful reset, so the screen closes only then;
			// failures arrive as code 20 and leave it open for another try.
			case 13:
				Msg resetmsg = (Msg) msg.obj;
				showMsg(resetmsg.getMsg());
				OasisForgetpasswordActivity.this.finish();
				break;
			case 20:
				String resultmsg = (String) msg.obj;
				showMsg(resultmsg);
				break;
			default:
				break;
			}
		}
	};


	/**
	 * 获取验证码
	 * @param mobile 手机号
	 */
	public void getCode(String mobile) {
		mCodeTask = WZSDK.get().startRequestSMS(this,AppConfig.appId, AppConfig.appKey, ver_id,mobile,"3",
				new ApiRequestListener() {
					@Override
					public void onSuccess(Object obj) {
						// A true result posts the whole Msg as code 3, while a false result or a
						// null reply posts only text as code 20. Either way the message ends up
						// shown through showMsg.
						if (obj != null) {
							Msg result = (Msg) obj;
							if (result.getResult()) {
								sendData(3, obj, myHandler);
							} else {
								sendData(20, result.getMsg(), myHandler);
							}
						} else {
							sendData(20, "网络连接失败，请检查您的网络连接!", myHandler);
						}
					}

					@Override
					public void onError(int statusCode) {
						sendData(20, "网络连接失败，请检查您的网络连接!", myHandler);
					}
				});
	}

	/***
	 * 重置密码
	 * @param mobile 电话
	 *
	 * @param code 验证码
	 *
	 */
	public void getResetPwd(String mobile, String code) {
		mResetTask = WZSDK.get().startResetPwd(this,AppConfig.appId, AppConfig.appKey, ver_id,phone,code,
                new ApiRequestListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        if (obj != null) {
                            Msg msg = (Msg) obj;
							if (msg.getResult()) {
								// The shared AppConfig.isShow flag is set to true here, before
								// code 13 closes this screen.
								AppConfig.isShow = true;
								sendData(13, obj, myHandler);
							}else {
								sendData(20, msg.getMsg(), myHandler);
						     }
						}
					}

                    @Override
                    public void onError(int statusCode) {
                        sendData(20, "网络连接失败，请检查您的网络连接!", myHandler);
                    }
                });
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the countdown thread, which would otherwise keep posting to this closed screen.
		flag = false;
	}

}
