package com.tencent.mocmna.diagnose.trace

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

internal class TracePagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {
    /**
     * Any title other than "Trace" gets a ping page, including the null that titleAt returns past
     * the end of TRACE_TYPES.
     */
    override fun getItem(position: Int): Fragment =
        when (titleAt(position)) {
            "Trace" -> TraceFragment()
            else -> PingFragment.newInstance()
        }

    /**
     * There is one page per entry in TRACE_TYPES, and each page's title is that entry.
     */
    override fun getCount() = TRACE_TYPES.size
    fun titleAt(position: Int): String? = TRACE_TYPES.getOrNull(position)
    override fun getPageTitle(position: Int) = titleAt(position)
}
