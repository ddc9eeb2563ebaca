/*
 * Creates a new, empty MutableLiveData<Boolean> each time it is invoked, so its value starts
 * unset.
 */
package com.tencent.mocmna.base.video.data

import android.arch.lifecycle.MutableLiveData

internal object LoadingLiveDataInitializer: Function0<MutableLiveData<Boolean>> {
    override fun invoke(): MutableLiveData<Boolean> {
        return MutableLiveData()
    }
}
