/*
 * Runs the init request from its constructor. With result 1, the data entries are merged into
 * AppConfig.initMap on the request's callback thread. The listener then hears success or failure
 * on the main thread through a main-looper Handler. AppConfig.appId and appKey are read at
 * construction, so they must already be set.
 */
package com.renritix.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.renritix.common.InitListener;
import com.renritix.config.AppConfig;
import com.renritix.http.ApiRequestListener;
import com.renritix.model.Msg;

/**
 * 初始化sdk: 请求初始化接口, 保存返回的数据(客服qq、电话)到AppConfig.initMap, 在主线程回调结果
 */
public class InitData {

    public InitData(Context context, String ver, final boolean showLog, final InitListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        WZSDK.get().startInit(context, AppConfig.appId, AppConfig.appKey, ver, new ApiRequestListener() {
            @Override
            public void onSuccess(Object obj) {
                final Msg msg = (Msg) obj;
                if (showLog) {
                    // Logging is opt-in through showLog and prints the result, the msg and the
                    // data map.
                    Log.i("InitData", "init: " + msg.getResult() + " " + msg.getMsg() + " " + msg.getData());
                }
                if (msg.getResult()) {
                    // putAll merges the new entries, so keys left by an earlier init that the new
                    // reply lacks are kept.
                    AppConfig.initMap.putAll(msg.getData());
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (msg.getResult()) {
                            listener.Success(msg.getMsg());
                        } else {
                            listener.fail(msg.getMsg());
                        }
                    }
                });
            }

            @Override
            public void onError(final int statusCode) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.fail("网络连接失败，请检查您的网络连接" + statusCode);
                    }
                });
            }
        });
    }
}
