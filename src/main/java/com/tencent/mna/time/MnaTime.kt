package com.tencent.mna.time

import com.tencent.mna.api.MnaNetWorkApi
import com.tencent.mna.ext.ThreadManager
import java.net.HttpURLConnection
import java.net.URL
import unnamed.Logger

/**
 * Server time: the offset of the server's clock (its HTTP Date header) from this device's clock.
 */
object MnaTime {
    @Volatile
    private var timeDifference = 0L

    /** Reads the server's time once in the background; the offset stays 0 until then. */
    @JvmStatic
    fun initModule() {
        ThreadManager.getInstance().execute {
            try {
                val conn = URL(MnaNetWorkApi.getHost()).openConnection() as HttpURLConnection
                conn.requestMethod = "HEAD"
                conn.connectTimeout = 3000
                conn.readTimeout = 3000
                val before = System.currentTimeMillis()
                val serverDate = conn.date
                val after = System.currentTimeMillis()
                conn.disconnect()
                if (serverDate > 0) {
                    timeDifference = serverDate - (before + after) / 2
                }
                Logger.logWarn("MnaTime server diff $timeDifference")
            } catch (e: Exception) {
                Logger.logWarn("MnaTime sync failed $e")
            }
        }
    }

    /** Server time minus client time, in ms. */
    @JvmStatic
    fun getTimeDifferenceBetweenServerAndClient(): Long = timeDifference
}
