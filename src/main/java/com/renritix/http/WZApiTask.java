/*
 * In its constructor it adds a sign entry to the request parameters. It then turns each reply body
 * into the model chosen by the api address: LoginMessage, PayConfig, PayMsg, or a plain Msg for
 * any other api.
 */
package com.renritix.http;

import com.renritix.config.WebApi;
import com.renritix.model.LoginMessage;
import com.renritix.model.Msg;
import com.renritix.model.PayConfig;
import com.renritix.model.PayMsg;

import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * sdk的接口请求: 参数用appKey签名(sign), 应答按接口解析为对应的数据模型
 */
public class WZApiTask extends ApiAsyncTask {

    public WZApiTask(String webApi, ApiRequestListener listener, HashMap<String, Object> params, String appKey) {
        super(webApi, listener, params);
        // The signature is computed before the thread starts and stored in the same map that
        // ApiAsyncTask encodes later. It therefore covers every other parameter present at this
        // point.
        params.put("sign", sign(params, appKey));
    }

    /**
     * 签名: 参数按名字排序拼成 k1=v1&k2=v2, 末尾接上appKey, 取md5的小写十六进制
     */
    public static String sign(Map<String, ?> params, String appKey) {
        StringBuilder text = new StringBuilder();
        // TreeMap sorts keys in natural String order, and any existing sign key is skipped. For
        // example, {b=2, a=1} with appKey "k" hashes the text "a=1&b=2&k".
        for (Map.Entry<String, ?> entry : new TreeMap<String, Object>(params).entrySet()) {
            if (!"sign".equals(entry.getKey())) {
                text.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue()).append('&');
            }
        }
        text.append(appKey);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // A missing MD5 algorithm or UTF-8 charset becomes an unchecked exception instead of a
            // checked one.
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected Object parse(String body) throws Exception {
        JSONObject json = new JSONObject(body);
        if (webApi.equals(WebApi.ACTION_LOGON) || webApi.equals(WebApi.ACTION_REGISTER)) {
            return new LoginMessage(json);
        } else if (webApi.equals(WebApi.ACTION_GETPAY)) {
            return new PayConfig(json);
        } else if (webApi.equals(WebApi.ACTION_CENTERTOPAY)) {
            return new PayMsg(json);
        }
        return new Msg(json);
    }
}
