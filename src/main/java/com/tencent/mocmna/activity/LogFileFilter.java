/*
 * File filter for QueryActivity log listings: it accepts a file only when its path contains "xlog"
 * and at least one of the three keywords.
 */
package com.tencent.mocmna.activity;

import java.io.File;
import java.io.FileFilter;

class LogFileFilter implements FileFilter {
    final QueryActivity activity;
    final String keyword1;
    final String keyword2;
    final String keyword3;

    LogFileFilter(QueryActivity activity, String keyword1, String keyword2, String keyword3) {
        this.activity = activity;
        this.keyword1 = keyword1;
        this.keyword2 = keyword2;
        this.keyword3 = keyword3;
    }

    @Override
    public boolean accept(File pathName) {
        String checkPathName = pathName.getPath();
        // Both checks run on the whole path, so a match in a directory name also counts; for
        // example, /logs/xlog/a.txt with keyword1 "a.txt" is accepted.
        if (!checkPathName.contains("xlog")) {
            return false;
        }
        return checkPathName.contains(keyword1) ||
                checkPathName.contains(keyword2) ||
                checkPathName.contains(keyword3);
    }
}
