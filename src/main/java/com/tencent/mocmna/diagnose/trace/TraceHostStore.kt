/*
 * Keeps the user's traced hosts in shared preferences and exposes them as LiveData, followed by
 * the configured endpoints. The host-name list and the endpoint list change together, and new
 * hosts go in front. Every change posts the same ArrayList instance and rewrites the stored
 * string. The companion passes TraceConfig's values through with a log line and maps non-empty IPs
 * to trace locations through CloudTraceClient.
 */
package com.tencent.mocmna.diagnose.trace

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.content.Context
import android.text.TextUtils
import java.util.regex.Pattern
import unnamed.Logger

internal class TraceHostStore(context: Context) {
    private val prefs =
        context.applicationContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    private val endPoints = ArrayList<EndPoint>()
    private val mutableEndPoints = MutableLiveData<List<EndPoint>>()
    val endPointsLiveData: LiveData<List<EndPoint>> = mutableEndPoints

    private val hostNames = ArrayList<String>()

    /**
     * Saved hosts come first, then the configured endpoints. A saved name that EndPoint.create
     * rejects stays in hostNames but gets no endpoint.
     */
    init {
        hostNames.addAll(loadHostNames())
        endPoints.addAll(hostNames.map { toEndPoint(it) }.filterNotNull())
        endPoints.addAll(Companion.endPoints)
        mutableEndPoints.postValue(endPoints)
    }

    /**
     * If EndPoint.create rejects the name, this returns false and changes nothing. Duplicates are
     * not checked, so adding the same host twice stores it twice.
     */
    fun addHost(hostname: String): Boolean =
        toEndPoint(hostname)?.let {
            hostNames.add(0, hostname)
            endPoints.add(0, it)
            mutableEndPoints.postValue(endPoints)
            saveHostNames()
            true
        } ?: false

    /**
     * The endpoint is matched by equals against a newly created EndPoint. The result only tells
     * whether the name was present, and the list is posted and saved either way.
     */
    fun removeHost(hostname: String): Boolean {
        val removed = hostNames.remove(hostname)
        val endPoint = toEndPoint(hostname)
        endPoints.remove(endPoint)
        mutableEndPoints.postValue(endPoints)
        saveHostNames()
        return removed
    }

    private fun loadHostNames(): List<String> {
        val prefHosts = prefs.getString(PREF_KEY_HOSTS, "")!!
        // An empty stored string splits into one empty name rather than into no names.
        return prefHosts.split(HOST_SEPARATOR)
    }

    private fun saveHostNames() {
        prefs.edit().putString(PREF_KEY_HOSTS, TextUtils.join(HOST_SEPARATOR, hostNames)).apply()
    }

    private fun toEndPoint(hostname: String) =
        EndPoint.create(hostname)

    companion object {
        val delayLevels by lazy {
            val delayLevels = TraceConfig.delayLevels
            Logger.logWarn("delayLevels: $delayLevels")
            delayLevels
        }

        val avgDelayLevels by lazy {
            val avgDelayLevels = TraceConfig.avgDelayLevels
            Logger.logWarn("avgDelayLevels: $avgDelayLevels")
            avgDelayLevels
        }

        val endPoints: List<EndPoint>
            get() = TraceConfig.endPoints.also {
                Logger.logWarn("endPoints: ${it.toTypedArray().contentToString()}")
            }

        fun isPrivateIp(ip: String) =
            PRIVATE_IP_PATTERN.matcher(ip).find()

        // Any non-empty string counts as public here. For example, with ips ["", a, "", b],
        // publicIPIndices is [1, 3]; the two results land at slots 1 and 3, and slots 0 and 2 stay
        // Unknown.
        fun resolveNetworkTypes(ips: List<String>): List<TraceLocation> {
            val publicIPIndices = ArrayList<Int>(ips.size)
            val publicIPs = ips.filterIndexed { index, s ->
                s.isNotEmpty().also { if (it) publicIPIndices.add(index) }
            }

            val networkTypes = Array<TraceLocation>(ips.size) { TraceLocation.Unknown }

            val networkTypesResolved = CloudTraceClient.queryAttributions(publicIPs)
            // If the query returns null or a result count different from the number of non-empty
            // IPs, every slot is left Unknown.
            if (networkTypesResolved == null || publicIPIndices.size != networkTypesResolved.size)
                return networkTypes.toList()

            networkTypesResolved.forEachIndexed { index, networkType ->
                networkTypes[publicIPIndices[index]] = networkType
            }

            return networkTypes.toList()
        }

        // find() with ^ anchors matches only on a prefix: 127., 10., 172.16 to 172.31, and
        // 192.168.
        private val PRIVATE_IP_PATTERN =
            Pattern.compile("(^127\\.)|(^10\\.)|(^172\\.1[6-9]\\.)|(^172\\.2[0-9]\\.)|(^172\\.3[0-1]\\.)|(^192\\.168\\.)")

        private const val PREF_NAME = "MnaTracedHosts"
        private const val PREF_KEY_HOSTS = "tracedHosts"
        private const val HOST_SEPARATOR = ";" // www.qq.com;www.taobao.com
    }
}
