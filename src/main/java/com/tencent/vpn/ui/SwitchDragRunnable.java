/*
 * When run, applies the button's pending drag state, but only if no animation is in progress at
 * that moment.
 */
package com.tencent.vpn.ui;

class SwitchDragRunnable implements Runnable {
    final SwitchButton button;
    SwitchDragRunnable(SwitchButton owner) {
        button = owner;
    }

    @Override
    public void run() {
        if (!button.isInAnimating()) {
            button.pendingDragState();
        }
    }
}
