/*
 * Thin wrappers over Build fields and the per-app memory class.
 */
package demo;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

//系统信息
public class SystemUtil {

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    //应用可用的内存(MB)
    public static String getAppMemory(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getMemoryClass gives the app's heap limit in megabytes; for example, 256 becomes "256M".
        return manager.getMemoryClass() + "M";
    }
}
