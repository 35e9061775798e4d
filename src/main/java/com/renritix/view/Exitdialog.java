/*
 * An exit confirmation dialog from the oasisexit_dialog layout. Both the exit and cancel buttons
 * pass the tapped view to the listener, which tells them apart by id. This class does not dismiss
 * itself on a tap, so closing is left to the listener.
 */
package com.renritix.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.renritix.config.AppConfig;

//退出确认框
public class Exitdialog extends Dialog implements View.OnClickListener {
    private Exitdialoglistener listener;

    public interface Exitdialoglistener {
        void onClick(View v);
    }

    public Exitdialog(Context context, int theme, Exitdialoglistener listener) {
        super(context, theme);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppConfig.resourceId(getContext(), "oasisexit_dialog", "layout"));
        findViewById(AppConfig.resourceId(getContext(), "dialog_exit", "id")).setOnClickListener(this);
        findViewById(AppConfig.resourceId(getContext(), "dialog_cancel", "id")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        listener.onClick(v);
    }
}
