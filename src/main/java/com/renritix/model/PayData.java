/*
 * One payment method from a paylist element: its paychar and payname values, each empty when the
 * key is absent.
 */
package com.renritix.model;

import org.json.JSONObject;

//一种支付方式
public class PayData {
    private String paychar;
    private String payname;

    public PayData(JSONObject json) {
        paychar = json.optString("paychar");
        payname = json.optString("payname");
    }

    public String getPaychar() {
        return paychar;
    }

    public String getPayname() {
        return payname;
    }
}
