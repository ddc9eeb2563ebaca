package com.tencent.mocmna.unicom;

import android.app.Activity;
import unnamed.UnicomOrderService;

/**
 * Worker task. Afterwards it posts the dialog to the UI thread. getActivity() returns null once
 * detached, and the dialog is then skipped.
 */
class UserStatusLoader implements Runnable {

    final UnicomUserFragment fragment;
    UserStatusLoader(UnicomUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.isEligible = UnicomOrderService.isMarchFreeUser();
        fragment.isDataLoaded = true;
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new ViewUpdateRunnable(this));
        }
    }
}
