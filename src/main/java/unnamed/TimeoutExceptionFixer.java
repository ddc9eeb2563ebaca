package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Stops the runtime's finalizer watchdog, whose "finalize() timed out" TimeoutException otherwise
 * ends the process when a finalizer runs long. Where the runtime has no such daemon, nothing
 * changes.
 */
public class TimeoutExceptionFixer {

    public static void fixTimeoutException() {
        try {
            Class<?> clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Field instanceField = clazz.getDeclaredField("INSTANCE");
            instanceField.setAccessible(true);
            Object watchdog = instanceField.get(null);
            Method stop = clazz.getSuperclass().getDeclaredMethod("stop");
            stop.setAccessible(true);
            stop.invoke(watchdog);
        } catch (Throwable e) {
            Logger.logWarn("fixTimeoutException: " + e);
        }
    }
}
