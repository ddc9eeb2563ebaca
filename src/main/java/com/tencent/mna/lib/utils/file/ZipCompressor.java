package com.tencent.mna.lib.utils.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs files and folders into one zip file.
 */
public class ZipCompressor {
    private final File zipFile;

    public ZipCompressor(String zipPath) {
        this.zipFile = new File(zipPath);
    }

    /** Writes the zip anew with the given files and folders (folders with their contents). */
    public void compress(String... paths) throws IOException {
        File parent = zipFile.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            for (String path : paths) {
                File file = new File(path);
                if (file.exists()) {
                    add(out, file, "");
                }
            }
        }
    }

    private void add(ZipOutputStream out, File file, String base) throws IOException {
        if (file.getCanonicalFile().equals(zipFile.getCanonicalFile())) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            String dir = base + file.getName() + "/";
            out.putNextEntry(new ZipEntry(dir));
            out.closeEntry();
            if (children != null) {
                for (File child : children) {
                    add(out, child, dir);
                }
            }
            return;
        }
        out.putNextEntry(new ZipEntry(base + file.getName()));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        out.closeEntry();
    }
}
