// Stand-in for the Mars xlog SDK's Log facade (com.tencent.mars.xlog), whose native appender cannot be had:
// it hands each line to the installed LogImp, or to android.util.Log when none is installed.
package com.tencent.mars.xlog;

public class Log {
    public interface LogImp {
        void log(int level, String tag, String msg);

        void appenderClose();

        void appenderFlush();
    }

    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;
    public static final int LEVEL_FATAL = 5;

    private static volatile LogImp logImp;

    public static void setLogImp(LogImp imp) {
        logImp = imp;
    }

    public static void appenderClose() {
        LogImp imp = logImp;
        if (imp != null) {
            imp.appenderClose();
        }
    }

    public static void appenderFlush() {
        LogImp imp = logImp;
        if (imp != null) {
            imp.appenderFlush();
        }
    }

    public static void v(String tag, String msg) {
        log(LEVEL_VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        log(LEVEL_DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        log(LEVEL_INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        log(LEVEL_WARNING, tag, msg);
    }

    public static void e(String tag, String msg) {
        log(LEVEL_ERROR, tag, msg);
    }

    public static void f(String tag, String msg) {
        log(LEVEL_FATAL, tag, msg);
    }

    private static void log(int level, String tag, String msg) {
        LogImp imp = logImp;
        if (imp != null) {
            imp.log(level, tag, msg);
        } else {
            android.util.Log.println(Math.min(android.util.Log.ASSERT, level + android.util.Log.VERBOSE), tag, String.valueOf(msg));
        }
    }
}
