/*
 * A one-method callback; what obj holds is defined by whoever invokes it.
 */
package com.renritix.common;

//登录、支付结果回调
public interface ApiListenerInfo {
    void onSuccess(Object obj);
}
