/*
 * Handles a tap on one followed-list card: it reports a "myfocus" click, then opens the KOL page
 * using the id and name at this position in the updater's dataList.
 */
package com.tencent.mocmna.base.video.mine

import android.view.View
import android.widget.LinearLayout

import com.tencent.mna.report.MnaReportHelper
import com.tencent.mna.router.MnaRouter

internal class KolItemClickListener(
    val layoutParams: LinearLayout.LayoutParams,
    val position: Int,
    val parentUpdater: HeroSectionUpdater
) : View.OnClickListener {

    override fun onClick(view: View?) {
        MnaReportHelper.reportVideoClick("myfocus", "", "", "", "0", "")
        MnaRouter.openKOLPage(parentUpdater.dataList[position].id, parentUpdater.dataList[position].name)
    }

}
