/*
 * Dialog button handler that finishes the activity hosting the given fragment, or does nothing
 * when the fragment has no activity.
 */
package com.tencent.mocmna.camera;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;

class FinishActivityClickListener implements DialogInterface.OnClickListener{
    Camera2BasicFragment.ConfirmationDialog dialog;
    Fragment fragment;

    FinishActivityClickListener(Camera2BasicFragment.ConfirmationDialog dialog, Fragment fragment){
        this.dialog=dialog;
        this.fragment=fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The activity is looked up at click time, so a fragment detached since construction is
        // caught by the null check.
        Activity activity = fragment.getActivity();
        if (null != activity) {
            activity.finish();
        }
    }
}
