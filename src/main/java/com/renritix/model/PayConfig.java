/*
 * Reads paylist, rate and money from the reply's data; a missing rate gives 0 and a missing money
 * gives an empty string.
 */
package com.renritix.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

//支付初始化的应答: 支付方式、比例、平台币余额
public class PayConfig extends Msg {

    public PayConfig(JSONObject json) {
        super(json);
    }

    public boolean isResult() {
        return getResult();
    }

    public List<PayData> getPaylist() {
        List<PayData> list = new ArrayList<PayData>();
        JSONArray array = data.optJSONArray("paylist");
        // A missing paylist yields an empty list, and each call builds a new list.
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(new PayData(array.optJSONObject(i)));
        }
        return list;
    }

    public int getRate() {
        return data.optInt("rate");
    }

    public String getMoney() {
        return data.optString("money");
    }
}
