/*
 * Runs region detection on one copied NV21 frame off the UI thread, using the fragment's minRed,
 * maxGreen, minBlue and minLuma thresholds, and posts the found or empty result to the overlay on
 * the UI thread. It also keeps lastRectCount on the fragment, so a picture is taken only when the
 * number of regions grows while captureOnNextDetect is set.
 */
package com.tencent.mocmna.camera;

import android.graphics.Rect;

import java.util.List;

import unnamed.ImageUtil;
import unnamed.Logger;

class ProcessImageRunnable implements Runnable {
    final byte[] imageBytes;
    final int width;
    final int height;
    final ScanImageListener owner;

    ProcessImageRunnable(ScanImageListener owner, byte[] imageBytes, int width, int height) {
        this.owner = owner;
        this.imageBytes = imageBytes;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        Logger.logWarn("imageProcessExecutor");
        List<Rect> rects = ImageUtil.identifyRegionsYuv(imageBytes, owner.argbPixels, width, height, 200, 1, 1, owner.fragment.minRed, owner.fragment.maxGreen, owner.fragment.minBlue, owner.fragment.minLuma);
        if (null != rects && rects.size() > 0) {
            owner.fragment.cameraFound = true;
            owner.fragment.getActivity().runOnUiThread(new ShowScanResultRunnable(this,rects));
            // For example, with lastRectCount 1, two regions found and captureOnNextDetect true,
            // the flag is cleared before takePicture. That way only this frame triggers a picture
            // until the flag is set again.
            if(rects.size()>owner.fragment.lastRectCount && owner.fragment.captureOnNextDetect){
                owner.fragment.captureOnNextDetect = false;
                owner.fragment.takePicture();
                owner.fragment.notifyDetected();
            }
            // The count is stored after the comparison, so the next frame is compared against this
            // one.
            owner.fragment.lastRectCount = rects.size();
        } else {
            //没有识别结果的时候 清除上一次的识别结果
            owner.fragment.lastRectCount = 0;
            owner.fragment.getActivity().runOnUiThread(new ClearScanResultRunnable(this));
        }
    }
}
