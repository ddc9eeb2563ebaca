/*
 * Backs the trace and ping screens. Each state is held in a private MutableLiveData, exposed as
 * read-only LiveData, and updated with postValue so that worker threads can publish to it. Traces
 * start on a new thread and pings run on a fixed pool; an isTracing or isPinging flag gates each
 * kind so that only one run of each is started at a time. The stop methods reset the flag and post
 * false. Host names mirror the endpoints held by TraceHostStore, and onCleared stops both kinds of
 * run.
 */
package com.tencent.mocmna.diagnose.trace

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import com.tencent.mna.utils.network.PingResult
import com.tencent.mna.utils.network.PingUtil
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.ThreadPoolExecutor
import kotlin.concurrent.thread
import unnamed.Pinger
import unnamed.HandlerThreads

class TracePingViewModel(application: Application) : AndroidViewModel(application) {

    companion object {

        private const val MAX_PING_CONCURRENCY = 200

        private const val PING_COUNT_LIMIT = 100

    }

    private val pingRepository = TraceHostStore(application)

    private val mEndPointsLiveData = MutableLiveData<List<String>>()
    val endPointNamesData: LiveData<List<String>> = mEndPointsLiveData

    /**
     * postValue applies the value later on the main thread, so observers may briefly read null
     * before false arrives.
     */
    private val mTracingStateLiveData = MutableLiveData<Boolean>().apply { postValue(false) }
    val tracingStateData: LiveData<Boolean> = mTracingStateLiveData

    val mTraceCallback = TraceCallback(this)

    val mTraceHopLiveData = MutableLiveData<OnTraceInfo>()
    val traceInfoData: LiveData<OnTraceInfo> = mTraceHopLiveData

    val mTraceSessionLiveData = MutableLiveData<TraceRecorder>()
    val traceSessionData: LiveData<TraceRecorder> = mTraceSessionLiveData

    @Volatile
    var traceTask: Pinger? = null

    @Volatile
    var traceSession: TraceRecorder? = null

    private var isTracing = false

    private val mPingingStateLiveData = MutableLiveData<Boolean>().apply { postValue(false) }
    val pingingStateData: LiveData<Boolean> = mPingingStateLiveData

    private var isPinging = false

    private var pingExecutor: ThreadPoolExecutor? = null

    val mPingListener = TracePingListener(this)

    val mPingDelayLiveData = MutableLiveData<PingDelayResult>()
    val delayResultsData: LiveData<PingDelayResult> = mPingDelayLiveData

    val mPingResultLiveData = MutableLiveData<PingResult>()
    val pingResultsData: LiveData<PingResult> = mPingResultLiveData

    private val categoryRepository = PingListProvider()

    val domainCategories: List<DomainCategoryInfo> = categoryRepository.categories

    var selectedCategory: DomainCategoryInfo? = null

    private var domainRepository = PingListProvider()

    /**
     * Requires selectedCategory to be set first; otherwise the !! throws.
     */
    val domainsForSelectedCategory: List<DomainInfo>
        get() = domainRepository.getDomains(selectedCategory!!.category)

    var pingListener: PingUtil.IPingResultListener? = null

    /**
     * Invoked on every pingHost call, so each ping gets a new appender.
     */
    private val pingResultListenerBuilder: () -> PingResultAppender =
            PingResultListenerFactory(this)

    val locationInfoLiveData = MutableLiveData<IpLocationInfo>()
    val locationInfoData: LiveData<IpLocationInfo> =
            locationInfoLiveData
    var currentHost = ""

    val mCurrentHostLiveData = MutableLiveData<String>()
    val currentHostData: LiveData<String> = mCurrentHostLiveData


    init {

        // Null or empty endpoint lists are skipped, so the names LiveData keeps its last value.
        pingRepository.endPointsLiveData.observeForever(Observer<List<EndPoint>> { endPoints: List<EndPoint>? ->
            if (endPoints.isNullOrEmpty()) {
                return@Observer
            }
            mEndPointsLiveData.postValue(endPoints.map { it.name })
        })

    }

    override fun onCleared() {
        super.onCleared()
        stopTrace()
        stopPingInternal()
    }


    /**
     * Do host to address mapping in host storage. Returns the trimmed host name when no
     * mapping is found.
     */
    fun resolveEndpointAddress(hostname: String): String {

        val host = hostname.trim()

        // Any failure is swallowed and the trimmed host is returned, whether the endpoint list is
        // null or no name matches and [0] throws; for example, " foo " with no endpoint named foo
        // yields "foo".
        try {
            val endPoint = pingRepository.endPointsLiveData.value!!.filter {
                host == it.name
            }[0]

            return endPoint.address
        } catch (e: Exception) {

        }

        return host
    }

    fun isHostAllowed(hostname: String): Boolean {

        val host = hostname.trim()

        // Requires the endpoint list to be loaded, since a null value throws here; names not found
        // are handed to addHost, whose result is returned.
        val validIp = pingRepository.endPointsLiveData.value!!.find {

            host == it.name
        } != null
        if (validIp) {
            return true
        } else {
            return pingRepository.addHost(host)
        }
    }

    fun removeHost(hostname: String): Boolean {

        val host = hostname.trim()

        return pingRepository.removeHost(host)
    }

    /**
     * Returns true only when this call started a trace, and false when one was already running.
     */
    fun startTrace(traceAddr: String): Boolean {

        val inProgress = isTracing
        if (!inProgress) {
            thread(block = StartTraceAction(this, traceAddr))
            traceSession = null
            isTracing = true
            mTracingStateLiveData.postValue(true)
        }
        return !inProgress
    }

    fun cancelTrace(): Boolean {

        val inProgress = isTracing
        if (inProgress) {
            stopTrace()
        }
        return inProgress
    }

    fun startPing(ips: Set<String>): Boolean {
        val inProgress = isPinging
        if (!inProgress) {
            // The pool has one thread per host plus one for the waiter, so every ping and the
            // AwaitPingTask run at once; three hosts give four threads and a latch of three, while
            // an empty set gives one thread and a latch of zero.
            pingExecutor = Executors.newFixedThreadPool(ips.size + 1,
                    PingThreadFactory) as ThreadPoolExecutor
            val pingCountDownLatch = CountDownLatch(ips.size)
            ips.map {
                it.trim()
            }
                    .forEach { host ->
                        pingExecutor!!.execute(
                                LatchPingTask(host, pingCountDownLatch, this, ips))

                    }
            // The waiter shares the latch sized to ips.size; shutdown lets queued tasks finish but
            // refuses new ones.
            pingExecutor!!.execute(AwaitPingTask(pingCountDownLatch, this, ips))
            pingExecutor!!.shutdown()
            isPinging = true
            mPingingStateLiveData.postValue(true)
        }
        return !inProgress
    }

    fun stopPing(): Boolean {
        val inProgress = isPinging
        if (inProgress) {
            stopPingInternal()
        }
        return inProgress
    }

    fun postTraceResults() {
        // Posted at the front of the queue so that results go out before other pending background
        // work.
        HandlerThreads.getBgHandler().postAtFrontOfQueue(ResultsPostTask(this))
    }

    fun stopTrace() {

        // The listener is cleared before the reference is dropped; traceSession is kept, so the
        // last results stay readable.
        traceTask?.setListener(null)

        traceTask = null
        isTracing = false
        mTracingStateLiveData.postValue(false)
    }

    fun stopPingInternal() {
        // shutdownNow interrupts running ping tasks; this also runs from onCleared when no ping is
        // active, where pingExecutor may be null.
        PingUtil.endPing()
        pingExecutor?.shutdownNow()
        pingExecutor = null
        isPinging = false
        mPingingStateLiveData.postValue(false)
    }

    fun resolveHostAsync(hostname: String) {
        HandlerThreads.getBgHandler().post(HostResolveTask(this, hostname))
    }

    fun pingHost(hostname: String) {
        // A fresh listener and an empty current host are set and posted before the named ping
        // thread starts.
        pingListener = pingResultListenerBuilder()
        currentHost = ""
        mCurrentHostLiveData.postValue(currentHost)

        thread(name = "ping-$hostname", block = PingHostAction(this, hostname))

    }


}
