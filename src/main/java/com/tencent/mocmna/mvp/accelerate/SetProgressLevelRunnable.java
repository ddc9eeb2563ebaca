/*
 * Runnable that passes a stored progress level to the presenter's view, but only while the view is
 * still attached.
 */
package com.tencent.mocmna.mvp.accelerate;

class SetProgressLevelRunnable implements Runnable {

    final AccelerationPresenter.ProgressListener owner;
    final int index;

    SetProgressLevelRunnable(AccelerationPresenter.ProgressListener owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void run() {
        // Attachment is checked when the runnable runs, not when it was created.
        if (this.owner.presenter.isViewAttached())
            owner.presenter.view
                    .setProgress(index);
    }
}
