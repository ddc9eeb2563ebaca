package com.tencent.mocmna.diagnose.router

import android.view.View

/**
 * Produces a new EnableLocationTouchListener on each call, bound to this fragment.
 */
internal class EnableLocationTouchProvider(val fragment: RouterDiagnoseFragment) : () -> View.OnTouchListener {
    override fun invoke(): View.OnTouchListener = createTouchListener()

    fun createTouchListener (): View.OnTouchListener =
        EnableLocationTouchListener(this)
}
