/*
 * A worker thread that sends one request to a web api. It form-encodes params, sends them as a GET
 * query string when WebApi.HttpTypeMap marks the api "get" and as a POST body otherwise, then
 * passes a 200 reply body to the subclass's parse. Results and failures reach the listener on this
 * worker thread, so UI work has to be moved to the main thread by the caller.
 */
package com.renritix.http;

import com.renritix.config.WebApi;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 子线程中请求web接口: 参数按WebApi.HttpTypeMap给出的方式发送, 应答交给子类解析
 */
public abstract class ApiAsyncTask extends Thread {
    protected final String webApi;
    /**
     * A subclass may add entries to this map before the thread starts; it is read only when run
     * executes.
     */
    protected final HashMap<String, Object> params;
    private final ApiRequestListener listener;

    public ApiAsyncTask(String webApi, ApiRequestListener listener, HashMap<String, Object> params) {
        this.webApi = webApi;
        this.listener = listener;
        this.params = params;
    }

    //把应答解析为接口对应的数据模型
    protected abstract Object parse(String body) throws Exception;

    @Override
    public void run() {
        Object result;
        try {
            StringBuilder query = new StringBuilder();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // '&' goes only between pairs, in HashMap iteration order. For example, {a=1, b=x
                // y} becomes a=1&b=x+y, because URLEncoder turns a space into '+'.
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : "" + entry.getValue(), "UTF-8"));
            }
            // Any api not mapped to "get", including one missing from the map, is sent as POST.
            boolean isGet = "get".equals(WebApi.HttpTypeMap.get(webApi));
            HttpURLConnection conn = (HttpURLConnection) new URL(isGet ? webApi + "?" + query : webApi).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (!isGet) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                out.write(query.toString().getBytes("UTF-8"));
                out.close();
            }
            int code = conn.getResponseCode();
            // For a non-200 status, that code goes to onError and the body is never read or
            // parsed.
            if (code != HttpURLConnection.HTTP_OK) {
                listener.onError(code);
                return;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            result = parse(body.toString("UTF-8"));
        } catch (Exception e) {
            listener.onError(-1);
            return;
        }
        // onSuccess is called outside the try, so an exception thrown by the listener is not
        // reported a second time as onError(-1).
        listener.onSuccess(result);
    }
}
