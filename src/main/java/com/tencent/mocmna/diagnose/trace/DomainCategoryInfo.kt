/*
 * Holds a named category, its icon URL and the domains it groups.
 */
package com.tencent.mocmna.diagnose.trace

import android.support.annotation.Keep

@Keep
data class DomainCategoryInfo(
    val category: String,
    val iconUrl: String,
    val domains: Array<DomainInfo> = emptyArray()
)
