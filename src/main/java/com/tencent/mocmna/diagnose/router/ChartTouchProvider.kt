package com.tencent.mocmna.diagnose.router

import android.view.View

/**
 * Produces a new ChartTouchListener on each call, bound to this fragment.
 */
internal class ChartTouchProvider(val fragment: RouterDiagnoseFragment) : () -> View.OnTouchListener {
    override fun invoke(): View.OnTouchListener = createTouchListener()

    fun createTouchListener (): View.OnTouchListener =
        ChartTouchListener(this)
}
