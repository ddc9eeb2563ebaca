package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mars.xlog.Log;

/**
 * Writes Logger's lines to the xlog facade. Debug and verbose lines are written only while debug
 * logging is enabled.
 */
public class LogPrinter {
    private static final String TAG = "mocmna";
    private static volatile boolean debugEnabled;

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, msg);
        }
    }

    public static void verbose(String msg) {
        verbose(TAG, msg);
    }

    public static void verbose(String tag, String msg) {
        if (debugEnabled) {
            Log.v(tag, msg);
        }
    }

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String msg) {
        warn(TAG, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String msg) {
        error(TAG, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void fatal(String msg) {
        Log.f(TAG, msg);
    }

    public static void logBundle(Bundle bundle) {
        if (bundle == null) {
            info("bundle: null");
            return;
        }
        StringBuilder sb = new StringBuilder("bundle: {");
        for (String key : bundle.keySet()) {
            sb.append(key).append('=').append(bundle.get(key)).append(", ");
        }
        info(sb.append('}').toString());
    }

    public static void logIntent(Intent intent) {
        logIntent(TAG, intent);
    }

    public static void logIntent(String tag, Intent intent) {
        if (intent == null) {
            info(tag, "intent: null");
            return;
        }
        info(tag, "intent: " + intent);
        if (intent.getExtras() != null) {
            logBundle(intent.getExtras());
        }
    }
}
