package com.tencent.mna.utils.file;

import android.content.Context;

import com.tencent.mocmna.framework.MnaContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import unnamed.Logger;

/**
 * Writes report files under the app's files folder, keeping only recent ones.
 */
public class FileWriter {

    /**
     * Writes content to dir/deviceKey_pvpStart_time.json (dir relative to the app's files folder)
     * and deletes the files of dir older than keepDays days.
     */
    public static void write(String dir, String time, long pvpStart, String content, int keepDays, String deviceKey) {
        Context context = MnaContext.getApplicationContext();
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File folder = new File(base, dir);
        if (!folder.exists() && !folder.mkdirs()) {
            Logger.logWarn("FileWriter cannot create " + folder);
            return;
        }
        FileUtil.deleteFiles(folder.getAbsolutePath(), keepDays);
        File file = new File(folder, deviceKey + "_" + pvpStart + "_" + time + ".json");
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Logger.logWarn("FileWriter write " + file + " failed: " + e);
        }
    }
}
