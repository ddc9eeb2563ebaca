/*
 * Holds a state code and a progress percent; -1 in either marks it invalid.
 */
package com.tencent.mocmna.predownload.result

import android.support.annotation.Keep

@Keep
data class PreDownloadState(
    val state: Int = -1,
    val downloadProgressPercent: Int = -1) {
    fun isValid(): Boolean {
        return -1 != state && -1 != downloadProgressPercent
    }
}
