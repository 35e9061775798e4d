/*
 * Reports a display cutout: true only when root insets exist and contain one, otherwise false.
 */
package demo;

import android.app.Activity;
import android.view.WindowInsets;

//刘海屏判断
public class NotchUtil {

    public static boolean getScreenType(Activity activity) {
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }
}
