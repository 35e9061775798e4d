package demo;

import android.widget.TextView;

import com.lannorio.ltzyjgmb.R;
import com.renritix.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import support.StandIn;

/**
 * README's start: launches the app as its host would (MainActivity under Robolectric) with the web
 * API stand-in running, and prints what it shows. Run it with mvn test -Dtest=AppLaunch.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLaunch {

    @Test
    public void launch() throws Exception {
        StandIn.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first MainActivity log line marks the SDK init answer. Waiting for it means the
        // splash and initMap are in place before they are printed.
        StandIn.waitFor(() -> !ShadowLog.getLogsForTag("MainActivity").isEmpty());
        // Static field, so it is read from the class and not from the activity.
        SplashDialog splash = MainActivity.mSplashDialog;
        System.out.println("app:    " + activity.getPackageName() + " " + MainActivity.getVersionName(activity));
        System.out.println("splash: " + (splash.isShowing() ? "showing" : "hidden") + ", \""
                + ((TextView) splash.findViewById(R.id.tipsView)).getText() + "\" "
                + ((TextView) splash.findViewById(R.id.TextView)).getText());
        System.out.println("sdk:    " + ShadowLog.getLogsForTag("MainActivity").get(0).msg + " " + AppConfig.initMap);
        for (String js : StandIn.js()) {
            System.out.println("to JS:  " + js);
        }
    }
}
