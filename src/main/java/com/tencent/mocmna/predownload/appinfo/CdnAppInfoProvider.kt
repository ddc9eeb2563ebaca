/*
 * Fetches the predownload list over HTTP, waits for the answer and parses it as a JSON array of
 * app entries, keeping only valid ones. Any failure ends in an empty list: a non-200 status, a
 * failed wait or a parse error.
 */
package com.tencent.mocmna.predownload.appinfo

import com.tencent.mna.api.MnaRequestHttp
import unnamed.GsonHelper
import unnamed.HttpResponseCallback
import unnamed.Logger
import unnamed.SettableResult

class CdnAppInfoProvider : AppInfoProvider {
    private val emptyJson = "[]"

    /**
     * Each read makes a new request. A null parse result becomes an empty array.
     */
    override val appInfos: List<AppInfo>
    get() = try {
        (GsonHelper.fromJson(rawPreDownloadList, Array<AppInfo>::class.java) ?: emptyArray<AppInfo>())
            .filter { it.isValid }
    } catch (ignored: Exception) { emptyList() }

    // blocks until the download list request has answered
    private val rawPreDownloadList: String
    get() {
        val jsonResultHolder = SettableResult.create()
        MnaRequestHttp.get("http://downloads.example/INO/accDownload/accDownload.txt", object : HttpResponseCallback {
            override fun onResponse(code: Int, response: String) {
                Logger.logWarn("[CdnAppInfoProvider] onResponse($code, $response)")
                when {
                    // For example, a 404 stores "[]", which parses to no entries.
                    200 != code -> jsonResultHolder.set(emptyJson)
                    else        -> jsonResultHolder.set(response)
                }
            }
        })
        // This stays the empty array if the wait throws.
        var json: String = "$emptyJson"
        try {
            json = jsonResultHolder.get() as String
        } catch (ignored: Exception) {}
        Logger.logWarn("[CdnAppInfoProvider] rawPreDownloadList: $json")
        return json
    }

    class CdnProviderFactory : AppInfoProvider.ProviderFactory { override fun newProvider(): CdnAppInfoProvider = CdnAppInfoProvider() }
}
