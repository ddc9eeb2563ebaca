/*
 * Maps an appId to its report identifiers: the one listed appId gets the CJ pair, and every other
 * id gets the default pair.
 */
package unnamed

internal fun getPvInfo(appId: String): PvInfo {
    return buildPvInfo(appId)
}

private fun buildPvInfo(appId: String): PvInfo {
    return when (appId) {
        "YOUR_APP_ID" -> PvInfo("AccDownload_CJ", "download_cj_result")
        else -> PvInfo("AccDownload", "download_result")
    }
}
