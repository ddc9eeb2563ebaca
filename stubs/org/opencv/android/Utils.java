// Stand-in for OpenCV for Android's org.opencv.android.Utils (not the library's code): written
// from the app's callers; converts between Bitmap pixels and RGBA Mats through the Java API.
package org.opencv.android;

import android.graphics.Bitmap;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

public class Utils {

    /** Fills mat with the bitmap as CV_8UC4 RGBA; without unPremultiplyAlpha colours stay premultiplied. */
    public static void bitmapToMat(Bitmap bmp, Mat mat, boolean unPremultiplyAlpha) {
        if (bmp == null || mat == null) {
            throw new IllegalArgumentException("bmp and mat must not be null");
        }
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        int[] pixels = new int[width * height];
        bmp.getPixels(pixels, 0, width, 0, 0, width, height);
        boolean premultiplied = !unPremultiplyAlpha && bmp.getConfig() == Bitmap.Config.ARGB_8888;
        byte[] data = new byte[pixels.length * 4];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int a = (p >>> 24) & 0xff;
            int r = (p >> 16) & 0xff;
            int g = (p >> 8) & 0xff;
            int b = p & 0xff;
            if (premultiplied && a < 255) {
                r = (r * a + 127) / 255;
                g = (g * a + 127) / 255;
                b = (b * a + 127) / 255;
            }
            data[i * 4] = (byte) r;
            data[i * 4 + 1] = (byte) g;
            data[i * 4 + 2] = (byte) b;
            data[i * 4 + 3] = (byte) a;
        }
        mat.create(height, width, CvType.CV_8UC4);
        mat.put(0, 0, data);
    }

    public static void bitmapToMat(Bitmap bmp, Mat mat) {
        bitmapToMat(bmp, mat, false);
    }

    /** Writes a CV_8UC1 (grey), CV_8UC3 (RGB) or CV_8UC4 (RGBA) mat of the bitmap's size into it. */
    public static void matToBitmap(Mat mat, Bitmap bmp, boolean premultiplyAlpha) {
        if (mat == null || bmp == null) {
            throw new IllegalArgumentException("mat and bmp must not be null");
        }
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        if (mat.cols() != width || mat.rows() != height) {
            throw new IllegalArgumentException("mat is " + mat.cols() + "x" + mat.rows()
                    + ", bitmap is " + width + "x" + height);
        }
        int type = mat.type();
        int channels;
        if (type == CvType.CV_8UC1) {
            channels = 1;
        } else if (type == CvType.CV_8UC3) {
            channels = 3;
        } else if (type == CvType.CV_8UC4) {
            channels = 4;
        } else {
            throw new IllegalArgumentException("mat type must be CV_8UC1, CV_8UC3 or CV_8UC4: " + CvType.typeToString(type));
        }
        byte[] data = new byte[width * height * channels];
        mat.get(0, 0, data);
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int o = i * channels;
            int r;
            int g;
            int b;
            int a = 255;
            if (channels == 1) {
                r = g = b = data[o] & 0xff;
            } else {
                r = data[o] & 0xff;
                g = data[o + 1] & 0xff;
                b = data[o + 2] & 0xff;
                if (channels == 4) {
                    a = data[o + 3] & 0xff;
                }
            }
            // setPixels takes straight colours: undo premultiplied data
            if (!premultiplyAlpha && a > 0 && a < 255) {
                r = Math.min(255, r * 255 / a);
                g = Math.min(255, g * 255 / a);
                b = Math.min(255, b * 255 / a);
            }
            pixels[i] = (a << 24) | (r << 16) | (g << 8) | b;
        }
        bmp.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    public static void matToBitmap(Mat mat, Bitmap bmp) {
        matToBitmap(mat, bmp, false);
    }
}
