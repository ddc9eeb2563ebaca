/*
 * Fetches the Vibrator service from an Activity on each call, to vibrate once, play a pattern, or
 * cancel.
 */
package unnamed;

import android.app.Activity;
import android.os.Vibrator;

public class VibratorUtil {
    public static void vibrate2(Activity activity, long milliseconds) {
        Vibrator vibrator = (Vibrator)activity.getSystemService("vibrator");
        vibrator.vibrate(milliseconds);
    }

    public static void vibratePattern(Activity activity, long[] pattern, int repeat) {
        Vibrator vibrator = (Vibrator)activity.getSystemService("vibrator");
        // A repeat of -1 plays the pattern once; any other value is the pattern index where
        // repeating restarts.
        vibrator.vibrate(pattern, repeat);
    }

    public static void cancelVibrate(Activity activity) {
        Vibrator vibrator = (Vibrator)activity.getSystemService("vibrator");
        vibrator.cancel();
    }
}
