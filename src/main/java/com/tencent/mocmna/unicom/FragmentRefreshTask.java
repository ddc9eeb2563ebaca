package com.tencent.mocmna.unicom;

import unnamed.UnicomOrderService;

class FragmentRefreshTask implements Runnable {
    final UnicomUserFragment fragment;

    FragmentRefreshTask(UnicomUserFragment frag) {
        this.fragment = frag;
    }

    @Override // java.lang.Runnable
    public void run() {
        // isDataLoaded is set only after the eligibility check, so no tap reads a stale isEligible.
        this.fragment.isEligible = UnicomOrderService.isMarchFreeUser();
        this.fragment.isDataLoaded = true;
        // The eligibility result travels to the UI thread through the fragment field, not as an
        // argument.
        android.app.Activity activity = this.fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new UiRefreshTask(this));
        }
    }
}
