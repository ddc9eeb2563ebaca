/*
 * UI-thread step posted by UserStatusLoader that shows the help dialog for the fragment's loaded
 * eligibility.
 */
package com.tencent.mocmna.unicom;

class ViewUpdateRunnable implements Runnable {
    final UserStatusLoader task;
    ViewUpdateRunnable(UserStatusLoader task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.showHelpDialog(task.fragment.isEligible);
    }
}
