package com.renritix.http;

/**
 * Both methods are called on the request thread, not the main thread.
 */
public interface ApiRequestListener {
    //请求成功, obj为接口对应的数据模型
    void onSuccess(Object obj);

    //请求失败, statusCode为http状态码, 连接失败为-1
    void onError(int statusCode);
}
