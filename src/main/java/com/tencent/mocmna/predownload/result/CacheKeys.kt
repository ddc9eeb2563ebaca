/*
 * Holds the preference key under which pre-download results are stored.
 */
package com.tencent.mocmna.predownload.result

object CacheKeys {

    const val PRE_DOWNLOAD_CACHES = "PreDownloadResultCache"

}
