/*
 * Bundle keys for the header name and id, exposed read-only through getters.
 */
package com.tencent.mocmna.base.video.kol

object KolHeaderKeys {
    private val headerNameKey: String = "HEADER_NAME"
    private val headerIdKey: String = "HEADER_ID"
    val headerName: String
        get() = headerNameKey
    val headerId: String
        get() = headerIdKey
}
