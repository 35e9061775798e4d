/*
 * Static helpers shared by the tests. start creates the WebApiStandIn server once with the app's
 * key and points the webapi.host property at it. signIn registers an account and copies its
 * session into AppConfig, and waitFor runs the main looper until a condition holds. js, lastJs and
 * smsCode read back what was logged. The static server, appId and appKey fields are filled by
 * start, so start must run before the other helpers.
 */
package support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;

import com.renritix.config.AppConfig;
import com.renritix.http.ApiRequestListener;
import com.renritix.model.LoginMessage;
import com.renritix.sdk.WZSDK;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.WebApiStandIn;

/** Test helper: the web API stand-in on loopback, shared by the tests, and waiting on the main looper. */
public final class StandIn {
    public static WebApiStandIn server;
    public static String appKey;
    public static int appId;

    public static WebApiStandIn start() throws Exception {
        // Only the first call reads game_appid and game_appkey from the manifest meta-data and
        // opens the server on port 0. Later calls reuse it and only reset AppConfig's id and key.
        if (server == null) {
            Application app = RuntimeEnvironment.getApplication();
            android.os.Bundle meta = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
            appKey = meta.getString("game_appkey");
            appId = meta.getInt("game_appid");
            server = new WebApiStandIn(0, appKey);
            System.setProperty("webapi.host", server.host());
        }
        AppConfig.appId = appId;
        AppConfig.appKey = appKey;
        return server;
    }

    public static void restart() throws Exception {
        // Reopens on the old server's port, so the webapi.host value already set stays valid.
        server = new WebApiStandIn(URI.create(server.host()).getPort(), appKey);
    }

    /** Runs the main looper until done holds; the SDK answers from its request threads. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // About a 10 s budget, polled every 10 ms. Each poll idles the main looper, so callbacks
        // posted there from request threads run before the next check.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Registers an account on the stand-in and keeps its session, as the login screen does. */
    public static LoginMessage signIn(String user, String password) throws Exception {
        CompletableFuture<Object> answer = new CompletableFuture<>();
        // Registers with channel "tap". The future gets the LoginMessage on success or the Integer
        // status on error, and the caller waits at most 10 s for it.
        WZSDK.get().startRegister(RuntimeEnvironment.getApplication(), appId, appKey, "tap", user, password, "", "",
                new ApiRequestListener() {
                    public void onSuccess(Object obj) {
                        answer.complete(obj);
                    }

                    public void onError(int statusCode) {
                        answer.complete(statusCode);
                    }
                });
        // An Integer status makes this cast throw, which fails the calling test.
        LoginMessage login = (LoginMessage) answer.get(10, TimeUnit.SECONDS);
        AppConfig.uid = login.getUid();
        AppConfig.userName = login.getUname();
        AppConfig.Sessid = login.getSessid();
        AppConfig.Token = login.getToken();
        return login;
    }

    /**
     * Looks the view up by its resource name with type id, so tests can name SDK layout ids as
     * strings.
     */
    public static void type(Activity activity, String id, String text) {
        ((EditText) activity.findViewById(AppConfig.resourceId(activity, id, "id"))).setText(text);
    }

    public static void click(Activity activity, String id) {
        activity.findViewById(AppConfig.resourceId(activity, id, "id")).performClick();
    }

    /** What Java sent to JS through the LayaAir stand-in. */
    public static List<String> js() {
        List<String> sent = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Log order is kept, so the most recent send comes last.
            if (item.tag.equals("ConchJNI") || item.tag.equals("ExportJavaFunction")) {
                sent.add(item.msg);
            }
        }
        return sent;
    }

    /**
     * The latest send starting with prefix, or null if none has been sent yet; the waitFor checks
     * in the tests rely on that null.
     */
    public static String lastJs(String prefix) {
        String last = null;
        for (String js : js()) {
            if (js.startsWith(prefix)) {
                last = js;
            }
        }
        return last;
    }

    /** The last SMS code the stand-in printed for the mobile. */
    public static String smsCode(String mobile) {
        String code = null;
        for (String line : server.log()) {
            if (line.startsWith("SMS to " + mobile + ": 验证码 ")) {
                // Takes the last six characters of the latest matching line as the code, or null
                // if no line matches.
                code = line.substring(line.length() - 6);
            }
        }
        return code;
    }
}
