/*
 * Feeds every touch on the view to the detector from peekLocationPermissionDetector; returning
 * false leaves the event for the view's own handling.
 */
package com.tencent.mocmna.diagnose.router

import android.view.MotionEvent
import android.view.View

internal class LocationPermissionTouchListener (private val owner: LocationPermissionTouchProvider) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        RouterDiagnoseFragment.peekLocationPermissionDetector(owner.fragment).onTouchEvent(event)
        return false
    }
}
