package com.tencent.mocmna.diagnose.router

import android.view.View

/**
 * Produces a new LocationPermissionTouchListener on each call, bound to this fragment.
 */
internal class LocationPermissionTouchProvider (val fragment: RouterDiagnoseFragment) : () -> View.OnTouchListener {
    override fun invoke(): View.OnTouchListener = createTouchListener()

    fun createTouchListener(): View.OnTouchListener =
        LocationPermissionTouchListener(this)
}
