/*
 * Turns a gateway reply into DownloadInfoFetcher's results by collecting source paths for the
 * android or all platform.
 */
package unnamed

object DownloadInfoResponseHandler: HttpResponseCallback  {
    override fun onResponse(rspCode: Int, rspContent: String?) {
        Logger.logWarn("GetDownloadInfo rspCode:$rspCode,rspContent:$rspContent")
        // Any status other than 200 leaves the fields as fetchDownloadInfo cleared them.
        if (200 != rspCode) {
            return
        }
        val rsp = GsonHelper.fromJson(rspContent!!, DownloadInfoResponse::class.java)
        // A reply that parses to null writes nothing.
        if (rsp != null) {
            val sb = StringBuilder()
            for (info in rsp.data.items) {
                val s = info.platform
                if (DownloadInfoFetcher.PLATFORM_ANDROID == s || DownloadInfoFetcher.PLATFORM_ALL == s) {
                    sb.append(info.sourcePath)
                    // The separator follows every path, so paths "a" and "b" give "a%%b%%".
                    sb.append("%%")
                    DownloadInfoFetcher.sourcesFound = true
                }
            }
            DownloadInfoFetcher.sourcePaths = sb.toString()
            Logger.logWarn("GetDownloadInfo sourcePaths:${DownloadInfoFetcher.sourcePaths}")
        }
    }
}
