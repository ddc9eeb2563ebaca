package com.tencent.mna.lib.utils.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.Logger;

/**
 * Pictures of views.
 */
public class BitmapUtil {

    /** Draws the view into a PNG in the app's cache folder and returns its path; "" on failure. */
    public static String saveViewToPng(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return "";
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(view.getContext().getCacheDir(), "share_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            Logger.logWarn("BitmapUtil saveViewToPng failed: " + e);
            return "";
        } finally {
            bitmap.recycle();
        }
    }
}
