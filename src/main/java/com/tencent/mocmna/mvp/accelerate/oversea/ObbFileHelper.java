package com.tencent.mocmna.mvp.accelerate.oversea;

import android.os.Environment;

import java.io.File;

/**
 * Obb expansion files: named "main|patch.<versionCode>.<package>.obb", kept in
 * Android/obb/<package> on the shared storage.
 */
final class ObbFileHelper {

    private static final String OBB_SUFFIX = ".obb";

    private ObbFileHelper() {
    }

    static boolean isObbFileName(String filename) {
        return filename.endsWith(OBB_SUFFIX);
    }

    static boolean isValidObbFile(String filename, ObbTarget target) {
        return (filename.startsWith("main.") || filename.startsWith("patch."))
                && filename.endsWith("." + target.getPackageName() + OBB_SUFFIX);
    }

    static File getObbDir(ObbTarget target) {
        File dir = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + target.getPackageName());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
