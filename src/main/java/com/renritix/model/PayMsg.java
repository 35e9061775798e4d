/*
 * The order reply, whose data carries payurl; the url is empty when the key is absent.
 */
package com.renritix.model;

import org.json.JSONObject;

//下单的应答
public class PayMsg extends Msg {

    public PayMsg(JSONObject json) {
        super(json);
    }

    //网页支付地址
    public String getPayUrl() {
        return data.optString("payurl");
    }
}
