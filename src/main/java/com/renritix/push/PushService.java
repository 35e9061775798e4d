/*
 * A service with no binding that, while it exists, keeps an inflated float view attached to the
 * window manager as an overlay at the left edge, centred vertically. The view sits in a static
 * field, so showFloat and hideFloat can toggle it without a service reference, and they do nothing
 * while no view is held.
 */
package com.renritix.push;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.renritix.config.AppConfig;

/**
 * 登录后启动的服务, 在屏幕边上显示sdk的浮窗图标
 */
public class PushService extends Service {
    private static View floatView;

    @Override
    public void onCreate() {
        super.onCreate();
        floatView = LayoutInflater.from(this).inflate(AppConfig.resourceId(this, "oasis_float_view", "layout"), null);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // TYPE_APPLICATION_OVERLAY needs the draw-over-other-apps permission. FLAG_NOT_FOCUSABLE
        // lets key input go to the window behind.
        params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(floatView, params);
    }

    @Override
    public void onDestroy() {
        ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(floatView);
        // Cleared after removal, so the static helpers stop acting on a detached view.
        floatView = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static void showFloat() {
        if (floatView != null) {
            floatView.setVisibility(View.VISIBLE);
        }
    }

    public static void hideFloat() {
        if (floatView != null) {
            floatView.setVisibility(View.GONE);
        }
    }
}
