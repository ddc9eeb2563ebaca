/*
 * LiveData observer that writes each non-null String it receives into tv_ping_result; a null value
 * leaves the current text unchanged.
 */
package com.tencent.mocmna.diagnose.trace

import android.arch.lifecycle.Observer
import android.widget.TextView
import unnamed.R

class PingResultObserver<T>(private val fragment: PingResultFragment) : Observer<T> {
    override fun onChanged(info: T?) {
        showPingResult(info as String?)
    }

    fun showPingResult(info: String?) {
        if (null != info) fragment.requireView().findViewById<TextView>(R.id.tv_ping_result).text = info
    }
}
