/*
 * Feeds every touch on the view to the detector from peekEnableLocationDetector; returning false
 * leaves the event for the view itself.
 */
package com.tencent.mocmna.diagnose.router

import android.view.MotionEvent
import android.view.View

internal class EnableLocationTouchListener(private val owner: EnableLocationTouchProvider) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        RouterDiagnoseFragment.peekEnableLocationDetector(owner.fragment).onTouchEvent(event)
        return false
    }
}
