/*
 * Supplies the API base URL, chosen by MnaContext.isOfficial, and a fixed free-video URL constant.
 */
package unnamed

import com.tencent.mocmna.framework.MnaContext

object ServerConfig {
    fun getApiBaseUrl(): String? =
        if (MnaContext.isOfficial) "https://api.service.example:9000/"
        else "https://api.service.example:9001/"

    const val freeVideoUrl = "http://media.service.example/"
}
