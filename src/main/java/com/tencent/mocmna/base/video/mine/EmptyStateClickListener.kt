/*
 * Handles taps on the placeholder shown when the followed list is empty: it reports an "empty"
 * click, updates the tab view model, then finishes the hosting activity.
 */
package com.tencent.mocmna.base.video.mine

import android.view.View
import android.widget.LinearLayout

import com.tencent.mna.report.MnaReportHelper
import com.tencent.mocmna.base.video.data.tab.TabInfo
import com.tencent.mocmna.base.video.data.tab.VideoTabInfoViewModel

internal class EmptyStateClickListener(
    val layoutParams: LinearLayout.LayoutParams,
    val parentUpdater: HeroSectionUpdater
) : View.OnClickListener {

    override fun onClick(view: View?) {
        MnaReportHelper.reportVideoClick("empty", "", "", "", "0", "")
        // Calls updateTabInfo with the current tabIndex and 1, falling back to a default TabInfo
        // when the live data holds no value yet.
        VideoTabInfoViewModel.updateTabInfo(
            (VideoTabInfoViewModel.tabInfoLiveData.value ?: TabInfo()).tabIndex, 1
        )
        parentUpdater.owner.fragment.activity?.finish()
    }

}
