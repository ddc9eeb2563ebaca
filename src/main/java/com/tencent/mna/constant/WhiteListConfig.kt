package com.tencent.mna.constant

import com.tencent.mna.ext.Config
import org.json.JSONObject

/**
 * White lists from the downloaded list (Config "KEY_WHITE_LIST_CONTENT", a JSON object); each list
 * is a ";"-separated string, empty when the list is absent.
 */
object WhiteListConfig {

    /** Where WhiteListLoader downloads the (encrypted) list from. */
    val WHITELIST_URL = "http://downloads.example/INO/whitelist/whitelist.txt"

    private fun readList(name: String): String {
        val content = Config.readConfig("KEY_WHITE_LIST_CONTENT", "")
        if (content.isEmpty()) return ""
        return try {
            JSONObject(content).optString(name, "")
        } catch (e: Exception) {
            ""
        }
    }

    val switchAccWhiteList: String
        get() = readList("switchAccWhiteList")

    val riotRegisterWhiteList: String
        get() = readList("riotRegisterWhiteList")
}
