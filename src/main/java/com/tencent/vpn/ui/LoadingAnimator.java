/*
 * Two-call contract for starting and stopping a loading animation.
 */
package com.tencent.vpn.ui;

public interface LoadingAnimator {
    void start();

    void stop();
}
