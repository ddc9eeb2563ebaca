/*
 * Runnable that, once the fragment is marked as accelerating, hides the add-more-game layout and
 * turns off the grey display of the dash box; otherwise it does nothing.
 */
package com.tencent.mocmna.mvp.accelerate;

import android.view.View;

class DelayedRefreshTask implements Runnable {

    final AccelerateFragment fragment;

    DelayedRefreshTask(AccelerateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if(fragment.isAcc){
            fragment.addMoreGameLayout.setVisibility(View.GONE);
            fragment.dashBox.setDisplayBitmapGrey(false);
        }
    }
}
