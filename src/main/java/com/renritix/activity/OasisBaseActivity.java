/*
 * Base for the sdk screens: a short toast helper, and a pass-through that hands a numeric code, a
 * data object and a Handler to PayRequest.sendData.
 */
package com.renritix.activity;

import android.app.Activity;
import android.os.Handler;
import android.widget.Toast;

import com.renritix.sdk.PayRequest;

//sdk界面的基类
public class OasisBaseActivity extends Activity {
    public int appId;

    public void showMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void sendData(int num, Object data, Handler handler) {
        PayRequest.sendData(num, data, handler);
    }
}
