/*
 * Runnable that initializes the web core for a captured context. run logs the process name, then
 * calls WebInitializer.init. It prints and swallows any exception, so a failed init does not
 * escape run or stop the thread that runs it.
 */
package com.tencent.mocmna.framework.base;

import android.content.Context;

import com.tencent.mocmna.framework.web.WebInitializer;

import unnamed.Logger;

class WebInitRunnable implements Runnable {
    final BaseApplication application;
    final String processName;
    final Context context;

    WebInitRunnable(BaseApplication application, String processName, Context context) {
        this.application = application;
        this.processName = processName;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            Logger.logFatal("Application process: name::"
                    + processName + " initCore web start");
            WebInitializer.init(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
