/*
 * Accepts files whose name ends in ".jpg". The check is case-sensitive, so "a.JPG" and "a.jpeg"
 * are rejected.
 */
package com.tencent.mocmna.camera;

import java.io.File;
import java.io.FileFilter;

class JpgFileFilter implements FileFilter {

    final ImageViewerActivity activity;

    JpgFileFilter(ImageViewerActivity activity){
        this.activity = activity;
    }

    // 过滤jpg后缀的文件
    @Override
    public boolean accept(File file) {
        return file.getName().endsWith(".jpg");
    }
}
