/*
 * Dialog button handler that finishes the activity passed in at construction, whichever button was
 * pressed.
 */
package com.tencent.mocmna.camera;

import android.app.Activity;
import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener{
    Camera2BasicFragment.ErrorDialog dialog;
    Activity activity;
    FinishOnClickListener(Camera2BasicFragment.ErrorDialog dialog,Activity activity){
        this.dialog=dialog;
        this.activity=activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // There is no null check here, so the activity given to the constructor must be non-null.
        activity.finish();
    }
}
