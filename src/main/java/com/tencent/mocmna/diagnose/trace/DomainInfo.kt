/*
 * Describes one domain with its biz label and an isPrivate flag defaulting to 0.
 */
package com.tencent.mocmna.diagnose.trace

import android.support.annotation.Keep

@Keep
data class DomainInfo(val biz: String, val domain: String, val isPrivate: Int = 0)
