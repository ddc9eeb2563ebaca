/*
 * Helpers for files under com/tencent/mna on external storage, for gzip-decoding a string, reading
 * a file into a string, testing for blank text and mapping app ids to names. Strings and files are
 * handled as ISO-8859-1, which maps each byte to one char and back, so binary data such as gzip
 * output survives the string round trip. The app map comes from the app list manager's visible
 * list, or from a sync and its filtered list when the visible list is empty.
 */
package com.tencent.mocmna.utils;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import unnamed.AccAppInfo;
import unnamed.AppListManager;
import unnamed.Logger;

public class MnaUtils {
    private static final String CHARSET_ISO = "ISO-8859-1";

    public static String[] listDirectoryNames(String subName) {
        return listDirectoryNames(subName, "");
    }

    /**
     * The path is external storage plus com/tencent/mna/subName/dirName. The one-argument form
     * passes an empty dirName, and File drops the resulting trailing slash. Returns null when the
     * path is not a directory.
     */
    public static String[] listDirectoryNames(String subName, String dirName) {
        File dir = new File(Environment.getExternalStorageDirectory(), "com/tencent/mna/" + subName + "/" + dirName);
        if (dir.isDirectory()) {
            return dir.list();
        }
        return null;
    }

    public static File[] listDirectoryFiles(String subName) {
        return listDirectoryFiles(subName, "");
    }

    /**
     * Builds the same path as listDirectoryNames but returns File objects, and also returns null
     * when the path is not a directory.
     */
    public static File[] listDirectoryFiles(String subName, String dirName) {
        File dir = new File(Environment.getExternalStorageDirectory(), "com/tencent/mna/" + subName + "/" + dirName);
        if (dir.isDirectory()) {
            return dir.listFiles();
        }
        return null;
    }

    /**
     * Only builds the path string, so the file need not exist.
     */
    public static String getFilePath(String subName, String dirName, String filename) {
        return new File(Environment.getExternalStorageDirectory(), "com/tencent/mna/" + subName + "/" + dirName + "/" + filename).toString();
    }

    /**
     * Expects str to hold gzip bytes, one per char in ISO-8859-1, and returns null or empty input
     * unchanged. It reads 256 bytes at a time until read returns -1, then decodes the collected
     * bytes the same way. Data that is not gzip throws IOException.
     */
    public static String gunzip(String str) throws IOException {
        if (str == null || str.length() <= 0) {
            return str;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(str.getBytes(CHARSET_ISO));
        GZIPInputStream gunzip = new GZIPInputStream(in);
        byte[] buffer = new byte[256];
        while (true) {
            int n = gunzip.read(buffer);
            if (n < 0) {
                return out.toString(CHARSET_ISO);
            }
            out.write(buffer, 0, n);
        }
    }

    public static String readFileAsString(String filePath) {
        try {
            File file = new File(filePath);
            // Returns null when the path is not a regular file, and any read error is printed and
            // also gives null.
            if (file.isFile() && file.exists()) {
                StringBuffer fileContent = new StringBuffer();
                InputStreamReader read = new InputStreamReader(new FileInputStream(file), CHARSET_ISO);
                BufferedReader bufferedReader = new BufferedReader(read);
                while (true) {
                    // Reads one char at a time, and ISO-8859-1 keeps each byte as one char, so
                    // line breaks come through unchanged.
                    int result = bufferedReader.read();
                    if (result == -1) {
                        break;
                    }
                    fileContent.append((char) result);
                }
                read.close();
                return fileContent.toString();
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isBlank(String str) {
        // True for null, whitespace-only text and the lowercase word null with any surrounding
        // whitespace. For example, " null " is blank but "NULL" is not.
        return str == null || str.trim().equals("") || str.trim().equals("null");
    }

    public static Map<String, String> getAppNameMapping() {
        Logger.logWarn("getAppNameMapping");
        Map<String, String> appNameMapping = new HashMap<>();
        List<AccAppInfo> visibleAppList = AppListManager.INSTANCE.getVisibleAppList();
        // When two entries share an app id, the name seen last wins.
        if (visibleAppList != null && visibleAppList.size() > 0) {
            for (AccAppInfo appInfo : visibleAppList) {
                appNameMapping.put(appInfo.getAppId(), appInfo.getAppName());
            }
        } else {
            // syncAppList(false) runs inside the log call, so its result is logged and the
            // filtered list is read after the sync.
            Logger.logWarn("getAppNameMapping" + AppListManager.INSTANCE.syncAppList(false));
            List<AccAppInfo> appInfoList = AppListManager.INSTANCE.getFilteredAppList();
            for (AccAppInfo appInfo2 : appInfoList) {
                appNameMapping.put(appInfo2.getAppId(), appInfo2.getAppName());
            }
        }
        return appNameMapping;
    }
}
