/*
 * Handles the three buttons of a notice dialog, and each of them dismisses it. The positive button
 * first opens the notice's action through the router when the action is set. The positive and
 * negative buttons also send a click report, but only when showFace is 1.
 */
package com.tencent.mocmna.notice

import android.text.TextUtils
import com.tencent.mna.lib.ui.dialog.CustomDialog
import com.tencent.mna.lib.ui.dialog.OnDialogListener
import com.tencent.mna.report.MnaReportHelper
import com.tencent.mna.router.MnaRouter
import unnamed.NoticeInfoDB

class NoticeDialogListener(private val dialog: CustomDialog, private val item: NoticeInfoDB) :
    OnDialogListener {
    override fun onPositiveClick() {
        if (!TextUtils.isEmpty(item.action)) {
            // 打开消息对应的url
            MnaRouter.openFinalURLAndTempAuthorize(item.action)
        }
        dialog.dismiss()
        if (item.showFace == 1) {
            // The first field is the current time in whole seconds, and the notice's database id
            // identifies the message; the other fields are passed as the fixed string "-1000".
            MnaReportHelper.reportClickEvent(
                (System.currentTimeMillis() / 1000).toString(),
                "hitface_goto",
                "-1000",
                "-1000",
                item.id.toString(),
                "-1000",
                "-1000",
                "-1000"
            )
        }
    }

    override fun onNegtiveClick() {
        dialog.dismiss()
        if (item.showFace == 1) {
            // This is the same report as the positive button sends, with only the event name
            // changed.
            MnaReportHelper.reportClickEvent(
                (System.currentTimeMillis() / 1000).toString(),
                "hitface_cancle",
                "-1000",
                "-1000",
                item.id.toString(),
                "-1000",
                "-1000",
                "-1000"
            )
        }
    }

    /**
     * Closing only dismisses the dialog, so no report is sent even when showFace is 1.
     */
    override fun onCloseClick() {
        dialog.dismiss()
    }

}
