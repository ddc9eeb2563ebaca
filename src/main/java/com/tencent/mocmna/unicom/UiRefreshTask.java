/*
 * Runs on the UI thread after a FragmentRefreshTask and passes the fragment's freshly set
 * isEligible flag to requestTrafficBoost.
 */
package com.tencent.mocmna.unicom;

class UiRefreshTask implements Runnable {
    final FragmentRefreshTask frt;

    UiRefreshTask(FragmentRefreshTask f) {
        this.frt = f;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.frt.fragment.requestTrafficBoost(this.frt.fragment.isEligible);
    }
}
