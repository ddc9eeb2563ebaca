/*
 * Opens the game assistant from the guide screen. GameAssistManager shows its guide with a
 * FinishDialogListener, which closes this activity however the guide is left.
 */
package com.tencent.mocmna.base.gamehelper.ui

import android.view.View
import com.tencent.mna.log.MnaLog
import com.tencent.mna.report.MnaReportHelper
import unnamed.GameAssistManager
import unnamed.GameHelperSwitches

/**
 * 开启游戏助手
 */
internal class OpenAssistClickListener(internal val activity: GameHelperGuideNewActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        if (!GameAssistManager.showGuide(
                activity, activity.mPackageName,
                activity.mAPPName, FinishDialogListener(this)
            )
        ) {
            // If no guide is shown, the activity closes now. finish() does not end this method, so
            // the logging and reporting below still run.
            activity.finish()
        }
        MnaLog.logHelper("game_assist:  " + GameHelperSwitches.getStatusSummary())
        MnaReportHelper.reportClickEventWithName("open_game_assist", "")

    }
}
