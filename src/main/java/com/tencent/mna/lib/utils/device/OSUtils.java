package com.tencent.mna.lib.utils.device;

import android.os.Build;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class OSUtils {
    /**
     * The name of the process with the given pid, read from /proc; null if it cannot be read.
     */
    public static String getProcessName(int pid) {
        try (FileInputStream in = new FileInputStream("/proc/" + pid + "/cmdline")) {
            byte[] buf = new byte[256];
            int n = in.read(buf);
            int len = 0;
            while (len < n && buf[len] != 0) {
                len++;
            }
            return len > 0 ? new String(buf, 0, len, StandardCharsets.UTF_8).trim() : null;
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean isAndroidQVersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
