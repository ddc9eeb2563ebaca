/*
 * Forwards each non-null HeadInfo from the view model's LiveData to its fragment for drawing; null
 * values are ignored.
 */
package com.tencent.mocmna.base.video.hero

import android.arch.lifecycle.Observer
import com.tencent.mocmna.base.video.data.HeadInfo

class HeroHeadObserver(private val fragment: HeroHeadFragment) : Observer<HeadInfo> {
    override fun onChanged(t: HeadInfo?) {
        onHeadChanged(t)
    }

    private fun onHeadChanged(t: HeadInfo?) {
        t?.apply {
            HeroHeadFragment.setHeadInfo(fragment, this)
        }
    }
}
