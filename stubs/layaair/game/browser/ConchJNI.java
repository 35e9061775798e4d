package layaair.game.browser;

import android.util.Log;

/**
 * Stand-in for the LayaAir engine's native bridge (the engine is not rebuilt here): the script
 * that Java sends to the game's JS is only logged under the tag "ConchJNI", so a run can read it.
 */
public class ConchJNI {
    public static void RunJS(String js) {
        Log.i("ConchJNI", js);
    }
}
