/*
 * Passes each non-null HeadInfo from the view model's LiveData on to its fragment for drawing and
 * skips nulls.
 */
package com.tencent.mocmna.base.video.kol

import android.arch.lifecycle.Observer
import com.tencent.mocmna.base.video.data.HeadInfo

class KOLHeadObserver(private val fragment: KOLHeadFragment) : Observer<HeadInfo> {
    override fun onChanged(t: HeadInfo?) {
        onHeadChanged(t)
    }

    private fun onHeadChanged(t: HeadInfo?) {
        t?.apply {
            KOLHeadFragment.setHeadInfo(fragment, this)
        }
    }
}
