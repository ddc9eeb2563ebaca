/*
 * Creates a new, empty MutableLiveData holding a HeadInfo on each invocation.
 */
package com.tencent.mocmna.base.video.data

import android.arch.lifecycle.MutableLiveData

internal object ItemLiveDataInitializer: Function0<MutableLiveData<HeadInfo>> {
    override fun invoke(): MutableLiveData<HeadInfo> {
        return MutableLiveData()
    }
}
