/*
 * Shows a short Toast with the stored message in the stored activity. It should be run on the UI
 * thread, where a Toast can be shown.
 */
package com.tencent.mocmna.camera;

import android.app.Activity;
import android.widget.Toast;

class ShowToastRunnable implements Runnable{
    Camera2BasicFragment fragment;
    Activity activity;
    String message;
    ShowToastRunnable(Camera2BasicFragment fragment, Activity activity, String message){
        this.fragment=fragment;
        this.activity=activity;
        this.message=message;
    }
    @Override
    public void run() {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
