package layaair.game.browser;

import android.util.Log;

/**
 * Stand-in for the LayaAir engine's callback to JS (the engine is not rebuilt here): the answer
 * is only logged under the tag "ExportJavaFunction" as Class.method(value).
 */
public class ExportJavaFunction {
    public static void CallBackToJS(Class<?> cls, String method, Object value) {
        Log.i("ExportJavaFunction", cls.getSimpleName() + "." + method + "(" + value + ")");
    }
}
