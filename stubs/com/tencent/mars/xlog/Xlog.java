// Stand-in for the Mars xlog SDK's appender (com.tencent.mars.xlog), whose native code cannot be had:
// it appends plain text lines to <dir>/<prefix>_<yyyyMMdd>.xlog, without the SDK's compression and encryption.
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Xlog implements Log.LogImp {
    private static final String[] LEVELS = {"V", "D", "I", "W", "E", "F"};
    private static String logDir;
    private static String namePrefix;
    private static long maxFileSize;
    private static boolean consoleLogOpen;
    private static Writer writer;
    private static File currentFile;

    public static synchronized void appenderOpen(int level, int mode, String cacheDir, String logDir, String namePrefix,
                                                 int cacheDays, String pubKey) {
        Xlog.logDir = logDir;
        Xlog.namePrefix = namePrefix;
        new File(logDir).mkdirs();
    }

    public static void setMaxFileSize(long size) {
        maxFileSize = size;
    }

    public static void setConsoleLogOpen(boolean open) {
        consoleLogOpen = open;
    }

    @Override
    public void log(int level, String tag, String msg) {
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date())
                + " " + LEVELS[Math.max(0, Math.min(level, LEVELS.length - 1))] + "/" + tag + ": " + msg + "\n";
        if (consoleLogOpen) {
            android.util.Log.println(Math.min(android.util.Log.ASSERT, level + android.util.Log.VERBOSE), tag, String.valueOf(msg));
        }
        synchronized (Xlog.class) {
            if (logDir == null) {
                return;
            }
            try {
                File file = new File(logDir, namePrefix + "_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + ".xlog");
                if (!file.equals(currentFile) || (maxFileSize > 0 && file.length() > maxFileSize)) {
                    appenderClose();
                    if (maxFileSize > 0 && file.length() > maxFileSize) {
                        file.delete();
                    }
                    writer = new FileWriter(file, true);
                    currentFile = file;
                }
                writer.write(line);
                writer.flush();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public void appenderClose() {
        synchronized (Xlog.class) {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
                writer = null;
                currentFile = null;
            }
        }
    }

    @Override
    public void appenderFlush() {
        synchronized (Xlog.class) {
            if (writer != null) {
                try {
                    writer.flush();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
