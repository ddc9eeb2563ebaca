package unnamed

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException

/**
 * One shared Gson for the app, with null-safe parse helpers.
 */
class GsonHelper {
    /** A Gson configured as the app's shared one (e.g. for a Retrofit converter). */
    fun createGson(): Gson = GsonBuilder().disableHtmlEscaping().create()

    companion object {
        @JvmStatic
        val instance = GsonHelper()

        @JvmStatic
        val gson: Gson = instance.createGson()

        /** Parses [json] as [clazz]; null when the text is null, empty or not valid JSON. */
        @JvmStatic
        fun <T> fromJson(json: String?, clazz: Class<T>): T? {
            if (json.isNullOrEmpty()) return null
            return try {
                gson.fromJson(json, clazz)
            } catch (e: JsonParseException) {
                Logger.logWarn("GsonHelper fromJson failed: " + e.message)
                null
            }
        }

        @JvmStatic
        fun toJson(src: Any?): String = gson.toJson(src)
    }
}
