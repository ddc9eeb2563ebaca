/*
 * Static logging front end. init opens an Xlog file appender under the app files directory, named
 * by device key and process, then passes setup on to LogHelper. Every log method forwards to
 * LogPrinter, which also holds the debug switch. init must run before logging so that Log uses the
 * Xlog implementation.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;
import com.tencent.mna.lib.utils.device.OSUtils;
import com.tencent.mocmna.framework.MnaContext;

import java.io.File;

public class Logger {
    /**
     * Passed as the final argument of Xlog.appenderOpen.
     */
    private static final String PUB_KEY = "2c645f4a35bd2db241028a16464d1ee7cdecc89e21852cc79e60746bc4cfe21df49a6c7ce52e2921265858435590be6f85e6fc367d245b557a30c51a7ee583bd";
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, the per-file size limit given to Xlog.
     */
    private static final int MAX_FILE_SIZE = 10 * 1024 * 1024;

    public static void init(Context context, boolean debug) {
        openLogFile(context, debug);
        LogHelper.INSTANCE.init(context, debug);
    }

    private static void openLogFile(Context context, boolean debug) {
        String pkgName = context.getPackageName();
        String processName = OSUtils.getProcessName(android.os.Process.myPid());
        String processSuffix = "";
        // If either name is missing, the suffix stays empty, so neither the directory nor the file
        // prefix carries a process part.
        if (!TextUtils.isEmpty(pkgName) && !TextUtils.isEmpty(processName)) {
            processSuffix = new ProcessNameFormatter(pkgName + ":*").replace(processName, "_");
        }
        // The same suffix ends both this cache directory and the file name prefix passed below.
        String logPath = context.getFilesDir().getAbsolutePath() + File.separator + "xlog" + processSuffix;
        Xlog.appenderOpen(1, 0, logPath
            , MnaContext.INSTANCE.getLogPath(),  "mocmna_" + MnaContext.INSTANCE.getDeviceKey() + "_ex" + processSuffix, 0, PUB_KEY);
        Xlog.setMaxFileSize(MAX_FILE_SIZE);
        // Console echo follows the debug flag; the file appender is opened either way.
        Xlog.setConsoleLogOpen(debug);
        Log.setLogImp(new Xlog());
        // Debug is also set here because LogPrinter keeps its own switch.
        setDebugEnabled(debug);
    }

    public static void setDebugEnabled(boolean isActive) {
        LogPrinter.setDebugEnabled(isActive);
    }

    public static boolean isDebugEnabled() {
        return LogPrinter.isDebugEnabled();
    }


    public static void logDebugTagged(String tag, String msg) {
        LogPrinter.debug(tag, msg);
    }

    public static void logDebug(String msg) {
        LogPrinter.debug(msg);
    }

    public static void logInfo(Object object) {
        // Throws NullPointerException on a null object, since toString is called directly;
        // logInfoTaggedObject behaves the same way.
        LogPrinter.info(object.toString());
    }

    public static void logInfoTagged(String tag, String msg) {
        LogPrinter.info(tag, msg);
    }

    public static void logInfoTaggedObject(String tag, Object obj) {
        LogPrinter.info(tag, obj.toString());
    }

    public static void logBundle(Bundle bundle) {
        LogPrinter.logBundle(bundle);
    }

    public static void logIntent(Intent intent) {
        LogPrinter.logIntent(intent);
    }

    public static void logIntentTagged(String tag, Intent intent) {
        LogPrinter.logIntent(tag, intent);
    }

    public static void logWarn(String msg) {
        LogPrinter.warn(msg);
    }

    public static void logError(String msg) {
        LogPrinter.error(msg);
    }

    public static void logWarnTagged(String tag, String msg) {
        LogPrinter.warn(tag, msg);
    }

    public static void logFatal(String msg) {
        LogPrinter.fatal(msg);
    }

    public static void logErrorTagged(String tag, String msg) {
        LogPrinter.error(tag, msg);
    }

    public static void logException(Exception exception) {
        // Only the message is logged, at fatal level and without a stack trace; a null message
        // prints as "Exception: null".
        LogPrinter.fatal("Exception: " + exception.getMessage());
    }

    public static void logExceptionTagged(String tag, Exception exception) {
        LogPrinter.error(tag, "Exception: " + exception.getMessage());
    }

    public static void logThrowableTagged(String tag, Throwable th) {
        // Throwable.toString is used, so the class name appears with the message.
        LogPrinter.error(tag, th.toString());
    }

    public static void logVerbose(String msg) {
        LogPrinter.verbose(msg);
    }

    public static void logVerboseTagged(String tag, String msg) {
        LogPrinter.verbose(tag, msg);
    }
}
