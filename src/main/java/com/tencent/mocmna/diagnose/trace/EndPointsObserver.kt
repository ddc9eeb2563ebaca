/*
 * Each time the observed endpoint list changes, writes its names, in the same order, into the view
 * model's name data; a null list throws.
 */
package com.tencent.mocmna.diagnose.trace

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer

private class EndPointsObserver<T>(private val viewModel: TracePingViewModel) :
    Observer<List<EndPoint>?> {
    override fun onChanged(t: List<EndPoint>?) {
        publishEndPointNames(t)
    }

    fun publishEndPointNames(endPointList: List<EndPoint>?) {
        (viewModel.endPointNamesData as MutableLiveData).value = endPointList!!.map { it.name }
    }
}
