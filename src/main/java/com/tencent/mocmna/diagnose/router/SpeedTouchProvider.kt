package com.tencent.mocmna.diagnose.router

import android.view.View

/**
 * Produces a new SpeedTouchListener on each call, bound to this fragment.
 */
internal class SpeedTouchProvider (val fragment: RouterDiagnoseFragment) : () -> View.OnTouchListener {
    override fun invoke(): View.OnTouchListener = createTouchListener()

    fun createTouchListener(): View.OnTouchListener =
        SpeedTouchListener(this)
}
