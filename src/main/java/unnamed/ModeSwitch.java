package unnamed;

import android.content.Context;

/**
 * The app's run mode ("DEBUG" or "RELEASE"), kept in preferences; DEBUG turns on debug logging.
 */
public class ModeSwitch {
    private static final String PREFS = "mode_switch";
    private static final String KEY_MODE = "mode";

    public static void setMode(Context context, String mode) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_MODE, mode).apply();
        Logger.setDebugEnabled("DEBUG".equals(mode));
    }
}
