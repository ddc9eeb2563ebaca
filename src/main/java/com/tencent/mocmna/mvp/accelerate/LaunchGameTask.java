package com.tencent.mocmna.mvp.accelerate;

/**
 * Posted by postLaunchGame: launches the current game.
 */
class LaunchGameTask implements Runnable {
    final AccelerateFragment fragment;

    LaunchGameTask(AccelerateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.launchGameApp();
    }
}
