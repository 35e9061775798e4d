/*
 * Sends the logout request and turns its outcome into message codes for the caller's handler.
 */
package com.renritix.sdk;

import android.app.Activity;
import android.os.Handler;

import com.renritix.config.AppConfig;
import com.renritix.http.ApiRequestListener;
import com.renritix.model.Msg;
import com.renritix.utils.Utils;

//登出
public class Loginout {

    /**
     * 请求登出接口, 成功向handler发11, 失败发20
     */
    public static void ExitLoginout(Activity activity, final Handler handler) {
        WZSDK.get().startLoginout(activity, AppConfig.appId, AppConfig.appKey, Utils.getAgent(activity),
                new ApiRequestListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        Msg msg = (Msg) obj;
                        // The server's msg goes with both 11 and 20, so the caller can show it in
                        // either case.
                        PayRequest.sendData(msg.getResult() ? 11 : 20, msg.getMsg(), handler);
                    }

                    @Override
                    public void onError(int statusCode) {
                        // This text does not include the status code, unlike the login failure
                        // text.
                        PayRequest.sendData(20, "网络连接失败，请检查您的网络连接", handler);
                    }
                });
    }
}
