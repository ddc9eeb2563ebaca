package com.tencent.mocmna.unicom;

import unnamed.UnicomOrderService;

/**
 * Worker task. Afterwards it posts the dialog to the UI thread. getActivity() returns null once
 * detached, and this then throws.
 */
class UserStatusLoader implements Runnable {

    final UnicomUserFragment fragment;
    UserStatusLoader(UnicomUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.isDataLoaded = true;
        fragment.isEligible = UnicomOrderService.isMarchFreeUser();
        fragment.getActivity().runOnUiThread(new ViewUpdateRunnable(this));
    }
}
