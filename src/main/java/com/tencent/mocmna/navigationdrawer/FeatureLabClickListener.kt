/*
 * Opens the "featurelab" route when the feature lab item is tapped, then reports a
 * featureLab_click event stamped in whole seconds.
 */
package com.tencent.mocmna.navigationdrawer

import android.view.View
import com.tencent.mna.report.MnaReportHelper
import com.tencent.mna.router.MnaRouter

/**
 * 加速实验室点击处理
 *
 */
object FeatureLabClickListener : View.OnClickListener {

    override fun onClick(v: View?) {
        MnaRouter.open("featurelab")

        MnaReportHelper.reportClickEvent((System.currentTimeMillis() / 1000).toString(), "featureLab_click", "1", "-1000", "-1000", "", "-1000", "-1000")

    }
}
