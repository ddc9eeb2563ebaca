/*
 * Creates a new, empty MutableLiveData<Boolean> on each invocation, so its value starts unset.
 */
package com.tencent.mocmna.base.video.data

import android.arch.lifecycle.MutableLiveData

internal object FlagLiveDataInitializer: Function0<MutableLiveData<Boolean>> {
    override fun invoke(): MutableLiveData<Boolean> {
        return MutableLiveData()
    }
}
