/*
 * Turns a click on the subscribe button into a report and a follow request that asks for the
 * opposite of the current state.
 */
package com.tencent.mocmna.base.video.kol

import android.view.View
import com.tencent.mna.report.MnaReportHelper
import com.tencent.mna.video.api.action.VideoActionApi
import com.tencent.mocmna.base.video.data.HeadInfo
import com.tencent.mocmna.framework.login.LoginManager

class SubscribeClickListener(val fragment: KOLHeadFragment, val info: HeadInfo) : View.OnClickListener {
    override fun onClick(v: View) {
        val viewModel = KOLHeadFragment.getViewModelOf(fragment)

        // If the view model holds no value, the click does nothing. E.g. with subscribed false and
        // id 7, it reports "1_7" and requests follow true.
        viewModel.getHeroInfo().value?.let { headinfo ->
            LoginManager.login({
                MnaReportHelper.reportVideoClick("zb_gz", "", "", "", "0", if (headinfo.subscribed) "0" else "1_${headinfo.id}")
                VideoActionApi.doFollowAction(headinfo.id, headinfo.popularity, !headinfo.subscribed, SubscribeCallback(headinfo, this))
            }, NoOpAction)
        }
    }
}
