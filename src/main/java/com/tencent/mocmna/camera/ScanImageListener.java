/*
 * Handles each preview frame from the scan ImageReader. It converts the frame to NV21, measures
 * its average brightness and switches the UI between the dark-scene and light reminders through
 * runnables posted to the UI thread. While scanning in a dark scene, every tenth frame is cloned
 * and handed to the fragment's imageProcessExecutor for region detection. The frame counter,
 * reminder flags and scanning flag live on the fragment and are shared with those UI runnables.
 */
package com.tencent.mocmna.camera;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.media.Image;
import android.media.ImageReader;

import java.util.concurrent.locks.ReentrantLock;

import unnamed.ImageUtil;
import unnamed.Logger;

class ScanImageListener implements ImageReader.OnImageAvailableListener {

    private byte[] pixelBuffer;
    private byte[] rowBuffer;
    /**
     * Reused ARGB work buffer, read directly by ProcessImageRunnable during detection.
     */
    int[] argbPixels;
    private ReentrantLock lock;
    private boolean processingPaused;
    Camera2BasicFragment fragment;

    ScanImageListener(Camera2BasicFragment fragment) {
        this.fragment = fragment;
        lock = new ReentrantLock();
        processingPaused = false;
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        Logger.logWarn("onImageAvailable");
        // The image is acquired and then closed on both branches, even when processing is paused,
        // so the reader keeps handing out frames.
        Image image = reader.acquireNextImage();
        if (!processingPaused) {
            lock.lock();
            Rect crop = image.getCropRect();
            int width = crop.width();
            int height = crop.height();
            // Buffers are sized from the first frame and reused, so later frames must have the
            // same crop size and format.
            if (pixelBuffer == null) {
                pixelBuffer = new byte[width * height * ImageFormat.getBitsPerPixel(image.getFormat()) / 8];
                argbPixels = new int[width * height];
                rowBuffer = new byte[image.getPlanes()[0].getRowStride()];
            }
            byte[] yuvBytes = ImageUtil.getDataFromImage(image, ImageUtil.COLOR_FORMAT_NV21, pixelBuffer, rowBuffer);

            //插入光线过弱的处理逻辑
            int avgLight = ImageUtil.average(yuvBytes, width, height);
            Logger.logWarn("onImageAvailable avgLight:" + avgLight);
            // An average of 50 or below counts as dark, and only dark frames can feed detection.
            // Anything above 50 takes the light branch.
            if (avgLight <= 50) {
                // The dark reminder keeps being posted until ShowScanReminderRunnable sets
                // darkReminderShown.
                if (!fragment.darkReminderShown) {
                    fragment.getActivity().runOnUiThread(new ShowScanReminderRunnable(this,width,height));
                }
                if (fragment.isScanning) {
                    // frameCount rises on every dark scanning frame, and detection runs when the
                    // value before the increment is a multiple of 10. Counts 0, 10 and 20 run,
                    // while 1 to 9 are skipped. The bytes are cloned because pixelBuffer is
                    // overwritten by the next frame.
                    if (fragment.frameCount++ % 10 == 0) {
                        if (fragment.imageProcessExecutor != null) {
                            fragment.imageProcessExecutor.execute(new ProcessImageRunnable(this, yuvBytes.clone(), width, height));
                        }
                    }
                }
            } else {
                if (!fragment.lightReminderShown) {
                    // The flags are flipped here rather than in the UI runnable, so the light
                    // reminder is posted once per switch. Clearing darkReminderShown lets a later
                    // dark frame post the dark reminder again, and lastRectCount restarts at 0.
                    fragment.lightReminderShown = true;
                    fragment.darkReminderShown = false;
                    fragment.lastRectCount = 0;
                    fragment.getActivity().runOnUiThread(new ShowLightReminderRunnable(this,width,height));
                }
            }
            lock.unlock();
        }
        image.close();
    }


}
