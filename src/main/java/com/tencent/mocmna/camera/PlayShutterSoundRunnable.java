/*
 * Plays the fragment's shutter sound when run on the UI thread, and does nothing while
 * shutterSound is null.
 */
package com.tencent.mocmna.camera;

class PlayShutterSoundRunnable implements Runnable {
    TakePictureCaptureCallback callback;

    PlayShutterSoundRunnable(TakePictureCaptureCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.fragment.shutterSound != null) {
            callback.fragment.shutterSound.play(0);
        }
    }
}
