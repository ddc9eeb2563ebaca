/*
 * Holds a lazily created MutableLiveData of HeadInfo that callers both fill and observe through
 * getHeroInfo.
 */
package com.tencent.mocmna.base.video.data

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

class HeroOrKolViewModel : ViewModel() {

    private val mHeroInfoLiveData by lazy { MutableLiveData<HeadInfo>() }

    fun getHeroInfo(): MutableLiveData<HeadInfo> {
        return mHeroInfoLiveData
    }
}
