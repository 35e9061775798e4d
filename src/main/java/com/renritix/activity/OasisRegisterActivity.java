/*
 * Registers a new account either with a phone number, SMS code and password or with a username and
 * password, two forms in one layout switched by visibility. Asking for a code calls WZSDK's SMS
 * request and starts a background thread that ticks myHandler every 900 ms to run a countdown on
 * the code button. Both network calls report back through sendData to handler: code 3 for a sent
 * code, 4 for a finished registration and 20 for any failure text. After a registration succeeds,
 * the user name and password are kept in AppConfig.tempMap and both AppConfig flags isShow and
 * isFirst are set before the screen closes.
 */
package com.renritix.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renritix.config.AppConfig;
import com.renritix.http.ApiAsyncTask;
import com.renritix.http.ApiRequestListener;
import com.renritix.model.LoginMessage;
import com.renritix.model.Msg;
import com.renritix.sdk.WZSDK;
import com.renritix.utils.Utils;

public class OasisRegisterActivity extends OasisBaseActivity implements
		View.OnClickListener {
	private TextView mTvuserregister, mTviphoneregister;
	private ImageView mIgvback, mIgvuserback;
	private LinearLayout mLlphoneregister, mLluserregister;
	private EditText mEdtiphone, mEduser, mEdpassword, mEdtcode,mEdpassword2;
	private Button mButcode, mBtphoneregister, mBtserregisterbt;
	private ApiAsyncTask mCodeTask, mRegisterTask;
	/**
	 * ver_id comes from Utils.getAgent in onCreate and is sent with both the SMS and the register
	 * requests.
	 */
	private String ver_id, user, password, code, phone,password2;
	/**
	 * Keeps the countdown thread looping. It is cleared when the countdown reaches zero or the
	 * screen is destroyed, and it is read from the countdown thread while the UI thread writes it.
	 */
	private boolean flag =true;
	private CheckBox mCbregister;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppConfig.resourceId(this, "oasisphoneregister", "layout"));
		ver_id = Utils.getAgent(this);
		initView();
	}

	private void initView() {
		mIgvback = (ImageView) findViewById(AppConfig.resourceId(this, "oasis_iphoneback", "id"));
		mIgvuserback = (ImageView) findViewById(AppConfig.resourceId(this, "oasis_userback", "id"));
		mTvuserregister = (TextView) findViewById(AppConfig.resourceId(this, "oasis_userregistertv", "id"));
		mLlphoneregister = (LinearLayout) findViewById(AppConfig.resourceId(this, "oasis_phoneregisterl", "id"));
		mLluserregister = (LinearLayout) findViewById(AppConfig.resourceId(this, "oasis_userregisterl", "id"));
		mTviphoneregister = (TextView) findViewById(AppConfig.resourceId(this, "oasis_iphoneregister", "id"));
		mEduser = (EditText) findViewById(AppConfig.resourceId(this, "oasis_edit_user", "id"));
		mEdpassword = (EditText) findViewById(AppConfig.resourceId(this, "oasis_edit_password", "id"));
		mCbregister= (CheckBox) findViewById(AppConfig.resourceId(this, "register_checkbox", "id"));
		// Toggles visibility only for the username form's password; the phone form's second
		// password field is not touched.
		mCbregister.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mCbregister.isChecked()){	
				 mEdpassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}else{
		         mEdpassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
			}
		});
		mEdtiphone = (EditText) findViewById(AppConfig.resourceId(this, "oasis_edit_iphone", "id"));
		mButcode = (Button) findViewById(AppConfig.resourceId(this, "oasis_codebt", "id"));
		mButcode.setOnClickListener(this);
		mIgvback.setOnClickListener(this);
		mIgvuserback.setOnClickListener(this);
		mTvuserregister.setOnClickListener(this);
		mTviphoneregister.setOnClickListener(this);
		mBtphoneregister = (Button) findViewById(AppConfig.resourceId(this,"oasis_phoneregister", "id"));
		mBtphoneregister.setOnClickListener(this);
		mEdtcode =(EditText)findViewById(AppConfig.resourceId(this, "oasis_edit_cord", "id"));		
		mBtserregisterbt =(Button)findViewById(AppConfig.resourceId(this, "oasis_userregisterbt", "id"));
		mBtserregisterbt.setOnClickListener(this);
		mEdpassword2=(EditText)findViewById(AppConfig.resourceId(this, "oasis_edit_password2", "id"));
	}

	@Override
	public void onClick(View v) {
		// Click targets are matched by looking up resource ids at runtime, so every id compared
		// here must be set up in initView with this listener.
		if (v.getId() == AppConfig.resourceId(this, "oasis_iphoneback", "id")) {
			finish();
		} else if (v.getId() == AppConfig.resourceId(this, "oasis_userback","id")) {
			finish();
		} else if (v.getId() == AppConfig.resourceId(this, "oasis_userregistertv", "id")) {
			// Switches to the username form; the phone form's fields keep their input while
			// hidden.
			mLlphoneregister.setVisibility(View.GONE);
			mLluserregister.setVisibility(View.VISIBLE);
		} else if (v.getId() == AppConfig.resourceId(this, "oasis_iphoneregister", "id")) {
			mLlphoneregister.setVisibility(View.VISIBLE);
			mLluserregister.setVisibility(View.GONE);
		} else if (v.getId() == AppConfig.resourceId(this, "oasis_codebt","id")) {
			phone = mEdtiphone.getText().toString().trim();
			if (TextUtils.isEmpty(phone)) {
				Toast.makeText(OasisRegisterActivity.this,"请输入手机号", Toast.LENGTH_LONG).show();
			} else {
				// The countdown starts right after the request is sent, whatever its outcome. The
				// button stays unclickable until the countdown ends, so a new press cannot start a
				// second counting thread.
				getCode(phone);				
				flag = true;
				mButcode.setClickable(false);
				mButcode.setText("发送60秒");
				new Thread(new Runnable() { // 开辟新的线程
					public void run() {
						// Each pass posts one tick and then sleeps. Ticks run from elapsed 0 to
						// 60, which is 61 ticks, and the last one lands at 60 × 900 ms = 54 s, so
						// the label counting "60 seconds" is done in about 54 seconds.
						while (flag) {
							myHandler.sendEmptyMessage(666);
							try {
								Thread.sleep(900); // 线程暂停900毫秒
							} catch (InterruptedException e) {
								e.printStackTrace();// 打印堆栈信息
							}
						}
					}
				}).start();
			}

		} else if (v.getId() == AppConfig.resourceId(this,"oasis_phoneregister", "id")) {
			// The phone form reads its own fields and needs all three before sending.
			phone = mEdtiphone.getText().toString().trim();
			code = mEdtcode.getText().toString().trim();
			password2=mEdpassword2.getText().toString().trim();
			if (TextUtils.isEmpty(phone)) {
				Toast.makeText(OasisRegisterActivity.this,"请输入手机号", Toast.LENGTH_LONG).show();
			} else if (TextUtils.isEmpty(code)) {
				Toast.makeText(OasisRegisterActivity.this,"请输入验证码", Toast.LENGTH_LONG).show();
			}else if (TextUtils.isEmpty(password2)) {
					Toast.makeText(OasisRegisterActivity.this,"请输入密码", Toast.LENGTH_LONG).show();
			}   else {
				// The phone number goes in as the username and the typed code as verifycode, with
				// an empty visitor value.
				getRegister(phone, password2, code, "");
			
			}

		} else if (v.getId() == AppConfig.resourceId(this,"oasis_userregisterbt", "id")) {
			user = mEduser.getText().toString().trim();
			password = mEdpassword.getText().toString().trim();
			if (TextUtils.isEmpty(user)) {
				Toast.makeText(OasisRegisterActivity.this,"请输入账号", Toast.LENGTH_LONG).show();
			} else if (TextUtils.isEmpty(password)) {
				Toast.makeText(OasisRegisterActivity.this,"请输入密码", Toast.LENGTH_LONG).show();
			} else {
				// The username form sends no verification code.
				getRegister(user, password, "", "");
			}

		}
	}

	/**
	 * 获取验证码
	 * 
	 * @param mobile
	 */
	public void getCode(String mobile) {
		// A true result posts code 3 with the whole Msg. A false result posts the server's message
		// as code 20, a null reply posts a network error, and onError adds the status code to that
		// error text.
		mCodeTask = WZSDK.get().startRequestSMS(this, AppConfig.appId,AppConfig.appKey, ver_id, mobile, "1",new ApiRequestListener() {
					public void onSuccess(Object obj) {
						if (obj != null) {
							Msg result = (Msg) obj;
							if (result.getResult()) {
								sendData(3, obj, handler);
							} else {
								sendData(20, result.getMsg(),handler);
							}
						} else {
							sendData(20, "网络连接失败，请检查您的网络连接!",handler);
						}
					}
					public void onError(int statusCode) {
						sendData(20, "网络连接失败，请检查您的网络连接!"+statusCode,handler);
					}
				});
	}

	/**
	 * 获取用户注册
	 */
	public void getRegister(final String username,final String password,final String verifycode, String visitor) {
		mRegisterTask = WZSDK.get().startRegister(this, AppConfig.appId,AppConfig.appKey, ver_id, username, password,verifycode, visitor,new ApiRequestListener() {
					public void onSuccess(Object obj) {
						if (obj != null) {
							LoginMessage result = (LoginMessage) obj;
							if (result.getResult()) {
								// The stored password falls back to the verification code when the
								// password argument is empty: password "" with code "1234" stores
								// "1234".
								AppConfig.tempMap.put("user", username);
								String passWord = password ;
								if (TextUtils.isEmpty(password)) {
									passWord =  verifycode;
								}
								// The LoginMessage from the server is saved through Utils before
								// code 4 is posted, so it is in place when the screen finishes.
								Utils.saveSeferencegameuser(OasisRegisterActivity.this, result);
								AppConfig.tempMap.put("password", passWord);
								sendData(4, obj, handler);
							} else {
								sendData(20, result.getMsg(),handler);
							}
						} else {
							sendData(20, "网络连接失败，请检查您的网络连接!",handler);
						}
					}
					public void onError(int statusCode) {
						sendData(20, "网络连接失败，请检查您的网络连接!"+statusCode,handler);	
					}
				});
	}
	
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 3: {
				Msg result = (Msg) msg.obj;
				showMsg(result.getMsg());
				break;
			}
			case 4: {
				LoginMessage  loginMessage = (LoginMessage) msg.obj;
				showMsg(loginMessage.getMsg());
				AppConfig.isShow = true;
				AppConfig.isFirst = true;
				OasisRegisterActivity.this.finish();
				break;
			}
			case 20: {
				String resultmsg = (String) msg.obj;	
				showMsg(resultmsg);			
				break;
			}
			
			}
		};
	};

	// 设置一个倒计时的效果
	private int elapsed = 0;
	/**
	 * elapsed counts ticks handled since the code button was pressed. The label shows 60 minus
	 * elapsed, and elapsed goes back to 0 at the end so the next countdown starts from 60 again.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 666:
				// The first tick, with elapsed at 0, shows 60, and tick 61, with elapsed at 60,
				// resets the button, so a later countdown starts at 60 again.
				if (60 - elapsed == 0) {
					mButcode.setClickable(true);
					flag =false;				
					// When the button becomes usable again, its text colour is set from the
					// oasisfont_white resource.
					mButcode.setTextColor(getResources().getColor(AppConfig.resourceId(OasisRegisterActivity.this, "oasisfont_white", "color")));
					mButcode.setText("获取验证码");
					elapsed =0;
				} else {
					mButcode.setText("发送" + (60 - elapsed) + "秒");
					elapsed++;
				}
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the countdown thread, which would otherwise keep posting to this closed screen.
		flag = false;
	}

}
