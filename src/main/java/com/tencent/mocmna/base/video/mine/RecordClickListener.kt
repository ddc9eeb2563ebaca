/*
 * A single shared listener that first opens the VideoRecord route and then reports a
 * video_mine_main click.
 */
package com.tencent.mocmna.base.video.mine

import android.view.View

import com.tencent.mna.report.MnaReportHelper
import com.tencent.mna.router.MnaRouter

internal object RecordClickListener : View.OnClickListener {

    override fun onClick(v: View?) {
        MnaRouter.open("VideoRecord")
        MnaReportHelper.reportVideoClick("video_mine_main", "", "-1000", "1", "-1000", "-1000")
    }

}
