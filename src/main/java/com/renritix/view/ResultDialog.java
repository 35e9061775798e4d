/*
 * A dialog that shows its constructor text in the oasis_result view and reports a tap on
 * oasisresultbutton to the listener.
 */
package com.renritix.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renritix.config.AppConfig;

//支付结果框, 关闭按钮回调"close"
public class ResultDialog extends Dialog {
    private String text;
    private ResultListener listener;

    public interface ResultListener {
        void onClick(String v);
    }

    public ResultDialog(Context context, int theme, String text, ResultListener listener) {
        super(context, theme);
        this.text = text;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The text is applied once here, when the dialog is first created.
        setContentView(AppConfig.resourceId(getContext(), "oasisrecharge_result", "layout"));
        ((TextView) findViewById(AppConfig.resourceId(getContext(), "oasis_result", "id"))).setText(text);
        findViewById(AppConfig.resourceId(getContext(), "oasisresultbutton", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap only calls the listener; dismissing the dialog is left to the listener's
                // code.
                listener.onClick("close");
            }
        });
    }
}
