/*
 * A one-method callback for logout, with a caller-defined object.
 */
package com.renritix.common;

//用户回调: 登出
public interface UserApiListenerInfo {
    void onLogout(Object obj);
}
