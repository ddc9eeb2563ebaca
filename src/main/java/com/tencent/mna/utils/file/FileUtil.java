package com.tencent.mna.utils.file;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * File helpers.
 */
public class FileUtil {
    /** Stored as is. */
    public static final int COM_TYPE_NONE = 0;
    /** Stored gzip-compressed. */
    public static final int COM_TYPE_GZ = 1;

    /**
     * Copies an asset to dirPath/fileName, unpacking or packing it from the asset's compression to
     * the target's. An existing target is kept unless forceUpdate is set.
     */
    public static void copyAssetToPath(Context context, String assetName, String dirPath, String fileName,
            int fromType, int toType, boolean forceUpdate) throws IOException {
        File dir = new File(dirPath);
        File target = new File(dir, fileName);
        if (target.exists() && !forceUpdate) {
            return;
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File temp = new File(dir, fileName + ".tmp");
        try (InputStream raw = context.getAssets().open(assetName);
             InputStream in = fromType == COM_TYPE_GZ ? new GZIPInputStream(raw) : raw;
             OutputStream fileOut = new FileOutputStream(temp);
             OutputStream out = toType == COM_TYPE_GZ ? new GZIPOutputStream(fileOut) : fileOut) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        }
        if (!temp.renameTo(target)) {
            // renameTo does not replace an existing file everywhere
            if (!target.delete() || !temp.renameTo(target)) {
                temp.delete();
                throw new IOException("cannot write " + target);
            }
        }
    }
}
