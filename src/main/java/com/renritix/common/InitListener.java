/*
 * Callback pair through which initialization reports success or failure with a message.
 */
package com.renritix.common;

public interface InitListener {
    //初始化成功
    public void Success(String msg);

    //初始化失败
    public void fail(String msg);
}
