/*
 * Holds a title string as LiveData so that observers see each value given to setTitle, which must
 * run on the main thread.
 */
package com.tencent.mocmna.base.routerinfo

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

class RouterInfoViewModel : ViewModel() {

    val mTitleLiveData by lazy { MutableLiveData<String>() }

    fun getTitle(): LiveData<String> {
        return mTitleLiveData
    }

    fun setTitle(s: String) {
        mTitleLiveData.value = s
    }
}
