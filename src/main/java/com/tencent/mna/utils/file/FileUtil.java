package com.tencent.mna.utils.file;

import android.content.Context;

import com.tencent.mocmna.framework.MnaContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import unnamed.Logger;

/**
 * Files: copying (and un/compressing) assets, removing old files, the device id file.
 */
public class FileUtil {
    /** Stored as it is. */
    public static final int COM_TYPE_NONE = 0;
    /** Stored gzip-compressed. */
    public static final int COM_TYPE_GZ = 1;

    private static final String DEVID_FILE = "devid";

    /**
     * Copies the asset into dir/fileName, decompressing it from srcComType and compressing it to
     * destComType. An existing file is kept unless forceUpdate.
     */
    public static void copyAssetToPath(Context context, String assetName, String dir, String fileName,
                                       int srcComType, int destComType, boolean forceUpdate) throws IOException {
        File dest = new File(dir, fileName);
        if (dest.exists() && !forceUpdate) {
            return;
        }
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        try (InputStream raw = context.getAssets().open(assetName);
             InputStream in = srcComType == COM_TYPE_GZ ? new GZIPInputStream(raw) : raw;
             OutputStream fileOut = new FileOutputStream(dest);
             OutputStream out = destComType == COM_TYPE_GZ ? new GZIPOutputStream(fileOut) : fileOut) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }

    /** Deletes the files under dirPath (sub-folders too) last changed more than days days ago. */
    public static void deleteFiles(String dirPath, int days) {
        if (dirPath == null) {
            return;
        }
        long limit = System.currentTimeMillis() - days * 24L * 60 * 60 * 1000;
        deleteOlder(new File(dirPath), limit);
    }

    private static void deleteOlder(File file, long limit) {
        File[] children = file.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteOlder(child, limit);
            } else if (child.lastModified() < limit && !child.delete()) {
                Logger.logWarn("FileUtil cannot delete " + child);
            }
        }
    }

    /** Writes the device id (the app's device key) into the file "devid" of the app's files folder. */
    public static void saveDevid2File() throws IOException {
        Context context = MnaContext.getApplicationContext();
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        try (OutputStream out = new FileOutputStream(new File(dir, DEVID_FILE))) {
            out.write(String.valueOf(MnaContext.getDeviceKey()).getBytes(StandardCharsets.UTF_8));
        }
    }
}
