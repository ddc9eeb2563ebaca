/*
 * Handles the buttons of the memory-clean progress dialog that MemoryCleanTask shows, reading and
 * updating that task's package-private fields. The positive button takes one last memory reading
 * and reports a click event carrying freed and starting used memory. It then refreshes the circle
 * view's percentage, cancels the task and dismisses the dialog; the other two buttons only cancel.
 */
package com.tencent.mocmna.utils;

import com.tencent.mna.lib.ui.dialog.OnDialogListener;
import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mna.utils.performance.PerfUtil;
import com.tencent.mocmna.framework.MnaContext;

class MemoryCleanClickListener implements OnDialogListener {

    final MemoryCleanTask task;

    MemoryCleanClickListener(MemoryCleanTask task) {
        this.task = task;
    }

    @Override
    public void onPositiveClick() {
        double freeMemoryAfter = AppMemoryUtils.getAvailMemoryMb(task.context);
        double usedMem = task.totalMem - freeMemoryAfter;
        // This uses the same lowest-reading rule as the task: a zero lowestUsedMem means no
        // reading has been taken yet.
        if (usedMem <= task.lowestUsedMem || 0D == task.lowestUsedMem) {
            task.lowestUsedMem = usedMem;
        }
        // For usedMemBefore 2500 and lowestUsedMem 2300 this gives "200.0/2500.0".
        String param = String.valueOf(task.usedMemBefore - task.lowestUsedMem) + "/" + String.valueOf(task.usedMemBefore);
        // finished is set by showResult, so the event name tells whether the button was pressed
        // after the clean completed or while it was still running.
        if (task.finished) {
            MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000), "mem_clear_click_yes", "1", "-1000", param, "", "-1000", "-1000");
        } else {
            MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000), "mem_clear_click_no", "0", "-1000", param, "", "-1000", "-1000");
        }

        if (null != task .circleView) {
            // A usage fraction of 0.634 becomes 63 after the int cast and shows as "63%".
            int percent = (int)(PerfUtil.getTotalAndFreeMemory(MnaContext.INSTANCE.getApplicationContext()).getMemUsage() * 100);
            task.circleView.setValueTextDraw(String.valueOf(percent) + "%");
        }
        // cancel(true) interrupts a running clean and has no effect once the task has finished.
        task.cancel(true);
        task.progressDialog.dismiss();
    }

    @Override
    public void onNegtiveClick() {
        task.cancel(true);
    }

    @Override
    public void onCloseClick() {
        task.cancel(true);
    }
}
