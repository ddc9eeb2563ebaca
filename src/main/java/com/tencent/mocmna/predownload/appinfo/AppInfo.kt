/*
 * Describes one downloadable app; every field has a default, so a JSON object missing keys still
 * builds one, and identity rests on appId alone.
 */
package com.tencent.mocmna.predownload.appinfo

import android.support.annotation.Keep

@Keep
data class AppInfo(val appId: String = "",
                   val packageName: String = "",
                   val versionCode: Int = -1,
                   val versionInfo: String = "",
                   val downloadUrl: String = "",
                   val packageMd5: String = "",
                   val appName: String = "",
                   val appIconUrl: String = "") {
    /**
     * The default AppInfo() has an empty appId, so it is invalid.
     */
    val isValid: Boolean
    get() = appId.isNotEmpty()

    // two entries are the same app when their app ids match
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as AppInfo
        // Entries with the same appId but another versionCode still compare equal.
        return appId == other.appId
    }

    override fun hashCode(): Int = appId.hashCode()
}
