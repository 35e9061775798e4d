/*
 * Launch activity that ties the game page to the SDK. onCreate publishes itself to JSBridge, shows
 * the splash, builds ChiTuSdkUtils and initializes the SDK with its appId and appKey. It then
 * registers two receivers that store battery and network state in PhoneUtils statics and push them
 * to JS. Pause and resume go to both JSBridge and the SDK, the back key opens the SDK exit flow,
 * and the receivers are unregistered in onDestroy.
 */
package demo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.renritix.common.ExitListener;
import com.renritix.common.InitListener;
import com.renritix.common.RenriTix;

/**
 * 游戏的启动界面: 显示启动画面, 初始化sdk, 把电量和网络状态推给JS
 */
public class MainActivity extends Activity {
    /**
     * Static so other classes can reach the splash and SDK helper created in onCreate.
     */
    public static SplashDialog mSplashDialog = null;
    public static ChiTuSdkUtils chiTuSdkUtils = null;

    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra falls back to level 0 and scale 100; for example, level 45 with
            // scale 100 is sent as 45 of 100.
            PhoneUtils.batteryValue = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            PhoneUtils.batteryMax = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            JSBridge.upDataBattery(PhoneUtils.batteryValue, PhoneUtils.batteryMax);
        }
    };

    private BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when no network is active, which the null check
            // turns into type 0.
            NetworkInfo info = manager.getActiveNetworkInfo();
            //0 无网络, 1 wifi, 2 移动网络
            if (info == null || !info.isConnected()) {
                PhoneUtils.netWorkType = 0;
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                PhoneUtils.netWorkType = 1;
            } else {
                PhoneUtils.netWorkType = 2;
            }
            JSBridge.upDataNetWork(PhoneUtils.netWorkType);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else, because other code reads JSBridge.mContext; for example,
        // YoumeSdk puts downloaded audio in its cache directory.
        JSBridge.mMainActivity = this;
        JSBridge.mContext = this;
        mSplashDialog = new SplashDialog(this);
        mSplashDialog.showSplash();
        // Must come before initInterface, which reads appId and appKey that this constructor fills
        // in.
        chiTuSdkUtils = new ChiTuSdkUtils(this);
        RenriTix.initInterface(this, chiTuSdkUtils.appId, chiTuSdkUtils.appKey, new InitListener() {
            @Override
            public void Success(String msg) {
                Log.i("MainActivity", "sdk init success: " + msg);
            }

            @Override
            public void fail(String msg) {
                Log.i("MainActivity", "sdk init fail: " + msg);
            }
        });
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current level
        // at once.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        JSBridge.AppOnPause();
        RenriTix.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JSBridge.AppOnResume();
        RenriTix.onResume(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters both receivers that onCreate registered, before the activity is torn down.
        unregisterReceiver(batteryReceiver);
        unregisterReceiver(netReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed. The activity finishes only when the SDK reports
        // ExitSuccess; on fail it stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            RenriTix.exit(this, new ExitListener() {
                @Override
                public void fail(String msg) {
                }

                @Override
                public void ExitSuccess(String msg) {
                    finish();
                }
            });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns "" when the package info cannot be read.
     */
    public static String getVersionName(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
