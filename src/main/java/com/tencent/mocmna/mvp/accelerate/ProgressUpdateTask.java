/*
 * Timer step that raises the presenter's progress level while a progress listener is set.
 */
package com.tencent.mocmna.mvp.accelerate;

import java.util.TimerTask;

import unnamed.Logger;

class ProgressUpdateTask extends TimerTask {

    final AccelerateTask owner;

    int progress = 8;

    ProgressUpdateTask(AccelerateTask accelerateTask) {
        this.owner = accelerateTask;
    }


    @Override
    public void run() {
        // Starting at 8, three ticks set levels 9, 10 and 11; once progress passes 10, later ticks
        // do nothing.
        if (owner.presenter.progressListener != null && progress <= 10) {
            Logger.logWarn("update progress:" + progress);
            owner.presenter.progressListener.setLevel(++progress);
        }
    }
}
