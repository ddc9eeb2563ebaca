/*
 * Supplies one pager page per entry of tabTitles. Each page is named by its title, and its
 * fragment is chosen from that title.
 */
package com.tencent.mocmna.diagnose.router

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

internal class RouterPagerAdapter(fragmentManager: FragmentManager): FragmentPagerAdapter(fragmentManager) {

    /**
     * Returns null for a position outside tabTitles rather than throwing.
     */
    fun getTitleAt(pos:Int) = tabTitles
            .getOrNull(pos)

    override fun getPageTitle(position: Int): CharSequence? {
        return getTitleAt(position)
    }

    override fun getCount(): Int {
        return tabTitles.size
    }

    override fun getItem(position: Int): Fragment {
        // Only the title matched in the when yields a RouterDiagnoseFragment. Any other title, or
        // a missing one, yields a ChannelMapFragment.
        return getTitleAt(position)?.let { title->
                    when (title) {
                        // Router diagnose tab
                        "\u8def\u7531\u5668\u8bca\u65ad" ->{
                            RouterDiagnoseFragment()
                        }
                        else ->{
                            ChannelMapFragment()
                        }
                    }

                }?: ChannelMapFragment()
    }
}
