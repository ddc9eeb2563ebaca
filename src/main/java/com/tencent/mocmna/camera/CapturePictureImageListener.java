/*
 * Handles a still picture from the capture ImageReader. It names a timestamped JPEG file in the
 * fragment's pictureDir and converts the image to NV21 bytes. It then posts those bytes, the crop
 * size and the target file to a fragment ImageSaver on the background handler.
 */
package com.tencent.mocmna.camera;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.media.Image;
import android.media.ImageReader;

import java.io.File;
import java.util.concurrent.locks.ReentrantLock;

import unnamed.ImageUtil;
import unnamed.Logger;

class CapturePictureImageListener implements ImageReader.OnImageAvailableListener {

    private byte[] pixelBuffer;
    private byte[] rowBuffer;
    private int[] argbPixels;
    private ReentrantLock lock;
    Camera2BasicFragment fragment;

    CapturePictureImageListener(Camera2BasicFragment f) {
        this.fragment = f;
        lock = new ReentrantLock();
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        Logger.logWarn("takePicture onImageAvailable");
        String fileName = "camera_" + System.currentTimeMillis() + ".jpg";
        // The file is stored on the fragment before the saver is posted, so pictureFile refers to
        // the newest capture.
        fragment.pictureFile = new File(fragment.pictureDir, fileName);

        Image image = reader.acquireNextImage();
        lock.lock();
        Rect crop = image.getCropRect();
        int width = crop.width();
        int height = crop.height();
        // Buffers are sized from the first image and reused afterwards. For example, a 640x480
        // YUV_420_888 image at 12 bits per pixel gives a 460800-byte buffer.
        if (pixelBuffer == null) {
            pixelBuffer = new byte[width * height * ImageFormat.getBitsPerPixel(image.getFormat()) / 8];
            argbPixels = new int[width * height];
            rowBuffer = new byte[image.getPlanes()[0].getRowStride()];
        }

        byte[] yuvBytes = ImageUtil.getDataFromImage(image, ImageUtil.COLOR_FORMAT_NV21, pixelBuffer, rowBuffer);
        fragment.backgroundHandler.post(fragment.new ImageSaver(yuvBytes, argbPixels, crop, width, height, fragment.pictureFile, fileName, fragment.getActivity().getApplicationContext()));

        lock.unlock();
        // The image is closed only after its bytes have been read, which frees its slot in the
        // reader.
        image.close();
    }

}
