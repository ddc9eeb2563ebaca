// Stand-in for OpenCV for Android's org.opencv.android.OpenCVLoader (not the library's code):
// written from the app's callers, it loads the desktop natives that org.openpnp:opencv bundles.
package org.opencv.android;

import nu.pattern.OpenCV;

public class OpenCVLoader {

    private static boolean loaded;

    /** Loads OpenCV's native library for this machine; true once it is loaded. */
    public static synchronized boolean initDebug() {
        if (loaded) {
            return true;
        }
        try {
            OpenCV.loadLocally();
            loaded = true;
        } catch (Throwable localError) {
            try {
                OpenCV.loadShared();
                loaded = true;
            } catch (Throwable sharedError) {
                loaded = false;
            }
        }
        return loaded;
    }
}
