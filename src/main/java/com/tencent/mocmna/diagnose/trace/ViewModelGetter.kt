/*
 * Function object returning the activity-scoped TracePingViewModel; activity!! throws if the
 * fragment is detached.
 */
package com.tencent.mocmna.diagnose.trace

import android.arch.lifecycle.ViewModelProviders

class ViewModelGetter(private val fragment: PingResultFragment) : ()->TracePingViewModel {
    override fun invoke() = getViewModel()

    fun getViewModel(): TracePingViewModel =
        ViewModelProviders.of(fragment.activity!!).get(TracePingViewModel::class.java)

}
