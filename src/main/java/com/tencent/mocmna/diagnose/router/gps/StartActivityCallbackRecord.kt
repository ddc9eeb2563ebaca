/*
 * Pairs a check run against the activity with the callback that receives its result, kept by
 * StartActivityCallbackFragment until its next resume.
 */
package com.tencent.mocmna.diagnose.router.gps

import android.support.v4.app.FragmentActivity

data class StartActivityCallbackRecord(
    val resultChecker: ((FragmentActivity) -> Boolean),
    val startActivityCallback: ((Boolean) -> Unit)
) {
    override fun toString(): String {
        return "StartActivityCallbackRecord(resultChecker=$resultChecker, startActivityCallback=$startActivityCallback)"
    }
}
