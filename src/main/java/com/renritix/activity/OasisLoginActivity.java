/*
 * Login screen: it reads an account and password and sends them with WZSDK.get().startLogon. On a
 * successful reply it stores the session in AppConfig's static fields, saves the account, starts
 * PushService, passes the result on to RenriTix.handler and closes. The request listener does not
 * touch the views itself; it posts code 1 (success) or 20 (text to show) to the private handler,
 * so session and UI work happen in handleMessage. onCreate prefills the last saved account, and
 * onResume logs in automatically whenever AppConfig.isFirst is set, using the values in
 * AppConfig.tempMap.
 */
package com.renritix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.renritix.common.RenriTix;
import com.renritix.config.AppConfig;
import com.renritix.http.ApiAsyncTask;
import com.renritix.http.ApiRequestListener;
import com.renritix.model.LoginMessage;
import com.renritix.push.PushService;
import com.renritix.sdk.WZSDK;
import com.renritix.utils.Seference;
import com.renritix.utils.Utils;

import java.util.HashMap;
import java.util.List;

/**
 * 登录界面: 账号密码登录, 进入注册和找回密码, 注册成功返回后自动登录新账号
 */
public class OasisLoginActivity extends OasisBaseActivity implements View.OnClickListener {
    private EditText mEduser, mEdpwd;
    private ApiAsyncTask mLoginTask;
    /**
     * Channel value from the manifest meta-data via Utils.getAgent, or an empty string when
     * absent; it is sent with every login request.
     */
    private String ver_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppConfig.resourceId(this, "oasislogin_main", "layout"));
        ver_id = Utils.getAgent(this);
        mEduser = (EditText) findViewById(AppConfig.resourceId(this, "oasis_edit_user", "id"));
        mEdpwd = (EditText) findViewById(AppConfig.resourceId(this, "oasis_edit_pwd", "id"));
        findViewById(AppConfig.resourceId(this, "oasis_login", "id")).setOnClickListener(this);
        findViewById(AppConfig.resourceId(this, "oasis_register", "id")).setOnClickListener(this);
        findViewById(AppConfig.resourceId(this, "oasis_forgetpassword", "id")).setOnClickListener(this);
        //填入最近登录的账号
        List<HashMap<String, String>> users = new Seference(this).getContentList();
        // Seference appends the newest login at the end, so the last entry is the most recent one;
        // with no saved accounts both fields keep whatever the layout gives them.
        if (!users.isEmpty()) {
            mEduser.setText(users.get(users.size() - 1).get("account"));
            mEdpwd.setText(users.get(users.size() - 1).get("password"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //注册成功返回, 登录新账号
        if (AppConfig.isFirst) {
            // The flag is cleared before the login starts, so coming back to this screen later
            // does not log in a second time.
            AppConfig.isFirst = false;
            mEduser.setText(AppConfig.tempMap.get("user"));
            mEdpwd.setText(AppConfig.tempMap.get("password"));
            getLogin(AppConfig.tempMap.get("user"), AppConfig.tempMap.get("password"));
        }
    }

    @Override
    public void onClick(View v) {
        // View ids are resolved by name at runtime through AppConfig.resourceId, so the layout
        // must define oasis_login, oasis_register and oasis_forgetpassword for these branches to
        // match.
        if (v.getId() == AppConfig.resourceId(this, "oasis_login", "id")) {
            // Both inputs are trimmed, so a value made only of spaces counts as empty and is
            // rejected with a toast before any request is sent.
            String user = mEduser.getText().toString().trim();
            String password = mEdpwd.getText().toString().trim();
            if (TextUtils.isEmpty(user)) {
                Toast.makeText(this, "请输入账号", Toast.LENGTH_LONG).show();
            } else if (TextUtils.isEmpty(password)) {
                Toast.makeText(this, "请输入密码", Toast.LENGTH_LONG).show();
            } else {
                getLogin(user, password);
            }
        } else if (v.getId() == AppConfig.resourceId(this, "oasis_register", "id")) {
            startActivity(new Intent(this, OasisRegisterActivity.class));
        } else if (v.getId() == AppConfig.resourceId(this, "oasis_forgetpassword", "id")) {
            startActivity(new Intent(this, OasisForgetpasswordActivity.class));
        }
    }

    /**
     * Starts the login request and keeps the task in mLoginTask. When the reply has result 1, the
     * typed password is attached to the LoginMessage, since the parsed reply leaves it empty, so
     * that it can be saved with the account. Any other reply posts code 20 with the server
     * message.
     */
    public void getLogin(String username, final String password) {
        mLoginTask = WZSDK.get().startLogon(this, AppConfig.appId, AppConfig.appKey, ver_id, username, password,
                new ApiRequestListener() {
                    public void onSuccess(Object obj) {
                        LoginMessage result = (LoginMessage) obj;
                        if (result.getResult()) {
                            result.setPassword(password);
                            sendData(1, result, handler);
                        } else {
                            sendData(20, result.getMsg(), handler);
                        }
                    }

                    public void onError(int statusCode) {
                        // statusCode is the HTTP status, or -1 when the request threw, and it is
                        // appended straight after the text.
                        sendData(20, "网络连接失败，请检查您的网络连接!" + statusCode, handler);
                    }
                });
    }

    /**
     * The Handler is created with the activity on the main thread, so handleMessage runs there.
     * Codes 1 and 20 match what getLogin posts.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    LoginMessage loginMessage = (LoginMessage) msg.obj;
                    // These static fields stay set for the rest of the process after this activity
                    // finishes.
                    AppConfig.uid = loginMessage.getUid();
                    AppConfig.userName = loginMessage.getUname();
                    AppConfig.Sessid = loginMessage.getSessid();
                    AppConfig.Token = loginMessage.getToken();
                    Utils.saveSeferencegameuser(OasisLoginActivity.this, loginMessage);
                    AppConfig.isShow = true;
                    startService(new Intent(OasisLoginActivity.this, PushService.class));
                    // The same LoginMessage is forwarded with code 1 to RenriTix.handler before
                    // finish() closes the login screen.
                    sendData(1, loginMessage, RenriTix.handler);
                    finish();
                    break;
                }
                case 20: {
                    showMsg((String) msg.obj);
                    break;
                }
            }
        }
    };
}
