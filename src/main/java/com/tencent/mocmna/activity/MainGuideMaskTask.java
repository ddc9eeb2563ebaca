/*
 * Runnable, posted to the main thread by its parent task, that shows mask layer 3 on the main
 * activity reached through that parent.
 */
package com.tencent.mocmna.activity;

class MainGuideMaskTask implements Runnable {

    private final MainMemInfoGuideTask parent;

    MainGuideMaskTask(MainMemInfoGuideTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.showMaskLayer(3);
    }
}
