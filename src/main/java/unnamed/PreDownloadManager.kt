/*
 * Coordinates pre-downloading of app packages: it keeps a queue of app descriptions and a set of
 * per-app results, picks the next app to fetch, runs that download through DownloadService only on
 * Wi-Fi, and publishes the results through LiveData. init2 must run before any other call, since
 * it assigns the lateinit fields, initializes WorkManager and registers for events. Enabling
 * schedules WorkManager jobs, while disabling cancels them and stops the download. Every results
 * reconciliation ends in tryWakeUpPreDownload2, which picks again only after start2 has set the
 * started flag. downloadToken is the one running-download marker shared by start, stop and the
 * two-minute watchdog on handler.
 */
package unnamed

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.content.Context
import android.os.Handler
import androidx.work.Configuration
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.tencent.mna.ext.ThreadManager
import com.tencent.mna.report.MnaReportHelper
import com.tencent.mna.utils.network.NetworkUtil
import com.tencent.mocmna.application.AppEventBus
import com.tencent.mocmna.mvp.accelerate.oversea.ApkInstaller
import com.tencent.mocmna.mvp.accelerate.oversea.ObbTarget
import com.tencent.mocmna.predownload.appinfo.AppInfo
import com.tencent.mocmna.predownload.appinfo.AppInfoProvider
import com.tencent.mocmna.predownload.appinfo.AppInfoProviderQueue
import com.tencent.mocmna.predownload.result.PreDownloadResult
import com.tencent.mocmna.predownload.result.PreDownloadState
import com.tencent.mocmna.predownload.result.PreDownloadStates
import com.tencent.mocmna.predownload.result.SharedPrefsPreDownloadSet
import com.tencent.mocmna.predownload.worker.PreDownloadWorker
import com.tencent.mocmna.predownload.worker.ProvideAppInfosWorker
import java.io.File
import java.util.Queue
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.DownloadListenerRegistry.RegistryFactory
import unnamed.DownloadService.DownloadListener
import unnamed.DownloadService.DownloadToken

object PreDownloadManager
{
    private lateinit var appInfoManager: AppInfoProviderQueue
    internal lateinit var preDownloadResults: SharedPrefsPreDownloadSet
    // Created on first read; in init2 that read happens after appInfoManager is assigned, so the
    // order of lines in init2 matters.
    private val appInfosLazy: Queue<AppInfo> by lazy { PreDownloadInfoSupplier() }

    // A single instance, so scheduleResultsUpdate can remove a pending post of it before posting
    // it again.
    private val refreshRunnable = PreDownloadReportTask()

    // The same results set object is posted each time, not a snapshot, so observers read its
    // contents as they are when they look.
    internal val preDownloadResultsLiveData = MutableLiveData<Set<PreDownloadResult>>()
    val preDownloadResultsData: LiveData<Set<PreDownloadResult>> = preDownloadResultsLiveData

    // Holds the app whose result is in the downloaded state (set during reconciliation) or was
    // just unpacked (set by handleDownloadResult); it is posted as null when reconciliation finds
    // no downloaded entry.
    internal val pendingAppInfoLiveData = MutableLiveData<AppInfo>()
    val pendingAppInfoData: LiveData<AppInfo> = pendingAppInfoLiveData

    private lateinit var preDownloadSwitchManager: PreDownloadSwitchManager

    val appInfos2: Queue<AppInfo> get() = appInfosLazy

    internal lateinit var appContext: Context

    // appContext must be set before the reconciliation, because reconciliation can reach
    // doStartPreDownload, which reads appContext.
    fun init2(appContext: Context)
    {
        Logger.logWarn("[PreDownloader] init($appContext)")
        this.appContext = appContext
        preDownloadSwitchManager = PreDownloadSwitchManager(appContext)
        appInfoManager = AppInfoProviderQueue(appContext)
        preDownloadResults = SharedPrefsPreDownloadSet(appContext)
        updatePreDownloadResultsOnAppInfosChange2()
        // WorkManager.initialize may only run once per process, so init2 is meant to be called
        // once, and before enable schedules any work.
        WorkManager.initialize(appContext, Configuration.Builder().setMinimumLoggingLevel(2).build())
        // Registration lets onNetworkChange receive network events.
        AppEventBus.getEventBus().register(this)
    }

    fun isEnabled(): Boolean = preDownloadSwitchManager.isEnable()

    fun enable()
    {
        preDownloadSwitchManager.setEnable(true)
        // Does not set the started flag; only start2 does, so the reconciliation here starts a
        // download only if start2 already ran.
        startPreDownloadTasks()
    }

    fun disable()
    {
        preDownloadSwitchManager.setEnable(false)
        stopPreDownloadTasks()
    }

    fun isAppEnabled(appId: String): Boolean
    {
        return preDownloadSwitchManager.isEnable(appId)
    }

    fun enableApp(appId: String): Boolean
    {
        // Returns whatever the switch manager reports; the state update that follows moves this
        // app's pending results to STATE_WAITING.
        val enabled = preDownloadSwitchManager.enableApp(appId)
        scheduleStateUpdate()
        return enabled
    }

    fun disableApp(appId: String)
    {
        preDownloadSwitchManager.disableApp(appId)
        // Stops the current download whatever app it belongs to, then lets selection pick again;
        // the loop in doStartPreDownload skips the now disabled app.
        stopPreDownload2()
        tryWakeUpPreDownload2()
        scheduleStateUpdate()
    }

    private fun startPreDownloadTasks()
    {
        onEnabledHook()
        scheduleStateUpdate()
    }

    private fun stopPreDownloadTasks()
    {
        // stop2 clears the started flag, so later reconciliations and watchdog runs no longer
        // start downloads until start2 is called again.
        stop2()
        onDisabledHook()
        scheduleStateUpdate()
    }

    private fun scheduleStateUpdate()
    {
        updatePreDownloadResultsOnStateChange2()
    }

    // The queue PreDownloadInfoSupplier hands to appInfos2: the one the provider refreshes.
    internal fun getAppInfoProviderQueue(): AppInfoProviderQueue = appInfoManager

    fun setAppInfoProvider2(appInfoProvider: AppInfoProvider)
    {
        Logger.logWarn("[PreDownloader] setAppInfoProvider($appInfoProvider)")
        // The refresh is posted to handler rather than run inline.
        appInfoManager.appInfoProvider = appInfoProvider
        scheduleResultsUpdate()
    }

    fun provideAppInfos2()
    {
        Logger.logWarn("[PreDownloader] provideAppInfos()")
        val refreshed = appInfoManager.refreshFromProvider()
        // Reports "0" when the provider refresh succeeded and "-1" otherwise, then reconciles
        // results against the refreshed queue.
        MnaReportHelper.reportRightInfo("AccDownload", "dowload_task", if (refreshed) "0" else "-1", "")
        updatePreDownloadResultsOnAppInfosChange2()
    }

    private fun scheduleResultsUpdate()
    {
        // Removing before posting leaves at most one pending run however often this is called.
        handler.removeCallbacks(refreshRunnable)
        handler.post(refreshRunnable)
    }

    fun updatePreDownloadResultsOnStateChange2()
    {
        Logger.logWarn("[PreDownloader] updatePreDownloadResultsOnStateChange()")
        // Iterates a copy because replace changes the set while the loop runs. A pending,
        // downloadable entry goes to WAITING or INIT. An entry whose app needs no update loses its
        // file and becomes prepared. Other entries stay as they are.
        preDownloadResults.toList().forEach()
        { result ->
            if (isPreDownloadable(result.appInfo) && result.maybePreDownloadPending())
            {
                if (isAppEnabled(result.appInfo.appId))
                    preDownloadResults.replace(result.copy(preDownloadState = result.preDownloadState.copy(state = PreDownloadStates.STATE_WAITING)))
                else
                {
                    // An entry in STATE_PAUSED (set by onPause) keeps that state when its app is
                    // disabled. Any other pending entry drops to STATE_INIT.
                    if (PreDownloadStates.STATE_PAUSED != result.preDownloadState.state)
                        preDownloadResults.replace(result.copy(preDownloadState = result.preDownloadState.copy(state = PreDownloadStates.STATE_INIT)))
                }
            }
            else
            {
                // Example: installed versionCode 5 and appInfo.versionCode 5 means no update is
                // needed, so the file named by extra is deleted and the entry is marked prepared;
                // with installed version 4 the entry is left unchanged.
                if (!isUpdateRequired(result.appInfo))
                {
                    // A failed delete or an exception is ignored; the state is replaced either
                    // way.
                    try { File(result.extra).delete() } catch (e: Exception) { /*Ignore*/ }
                    preDownloadResults.replace(result.copy(preDownloadState = PreDownloadStates.getPreparedState()))
                }
            }
        }
        preDownloadResultsLiveData.postValue(preDownloadResults)
        // Compares the whole state value with the downloaded state, not only its state code.
        val downloadedAppInfo = preDownloadResults.toList().find()
        {
            PreDownloadStates.getDownloadedState() == it.preDownloadState
        }
        pendingAppInfoLiveData.postValue(downloadedAppInfo?.appInfo)
        tryWakeUpPreDownload2()
    }

    private fun updatePreDownloadResultsOnAppInfosChange2()
    {
        Logger.logWarn("[PreDownloader] updatePreDownloadResultsOnAppInfosChange()")
        // An AppInfo with no equal result gets a new idle result with an empty extra. Results
        // whose AppInfo is no longer in the queue are not removed here.
        appInfos2.toList().forEach()
        { appInfo ->
            val existingResult = preDownloadResults.toList().find { appInfo == it.appInfo }
            if (existingResult == null)
                preDownloadResults.addResult(PreDownloadResult(appInfo, PreDownloadStates.getIdleState(), ""))
            else
                preDownloadResults.replace(existingResult.copy(appInfo = appInfo))
        }
        updatePreDownloadResultsOnStateChange2()
    }

    // Set only by start2 while enabled and cleared by stop2; it gates tryWakeUpPreDownload2, which
    // reconciliation, the watchdog and network events all go through.
    private var isStarted = false
    private fun isStarted(): Boolean
    {
        Logger.logWarn("[PreDownloader] isStart: $isStarted")
        return isStarted
    }

    private fun setStarted(value: Boolean)
    {
        isStarted = value
        Logger.logWarn("[PreDownloader] isStart = $value")
    }

    // A fresh registry is created from this factory for each download started.
    private var downloadListenerManagerFactory: RegistryFactory = DownloadListenerManager.Factory()
    fun setDownloadListenerManagerFactory2(downloadListenerManagerFactory: RegistryFactory)
    {
        Logger.logWarn("[PreDownloader] setDownloadListenerManagerFactory($downloadListenerManagerFactory)")
        this.downloadListenerManagerFactory = downloadListenerManagerFactory
    }

    // When null, the check in doStartPreDownload treats it as true, so only Wi-Fi decides.
    internal var preDownloadPredicate: (() -> Boolean)? = null
    fun setPreDownloadPredicate2(predicate: () -> Boolean)
    {
        Logger.logWarn("[PreDownloader] setPreDownloadPredicate($predicate)")
        preDownloadPredicate = predicate
    }

    // When disabled it returns without setting the started flag and without calling the listener.
    @JvmOverloads
    fun start2(listener: DownloadListener? = null)
    {
        Logger.logWarn("[PreDownloader] start()")
        // Checked before the flag is set, so a disabled manager never becomes started.
        if (!isEnabled()) return
        setStarted(true)
        doStartPreDownload(listener)
    }

    fun stop2()
    {
        Logger.logWarn("[PreDownloader] stop()")
        setStarted(false)
        stopPreDownload2()
    }

    /** Stops a running pre-download and starts it again, as at the app's start and after acceleration. */
    fun restartPreDownload()
    {
        stop2()
        start2()
    }

    // Synchronized on the object, so calls from handler, the watchdog and outside callers cannot
    // both see a null downloadToken and start two downloads.
    @JvmOverloads
    @Synchronized
    private fun doStartPreDownload(listener: DownloadListener? = null)
    {
        Logger.logWarn("[PreDownloader] startPreDownload($listener)")
        // A download is already running: the caller's listener only gets onPause and is not
        // attached to the running download.
        if (downloadToken != null)
        {
            listener?.onPause()
            return
        }
        var appInfo: AppInfo? = null
        // Picks the first enabled app that still needs to be pre-downloaded
        run loop@{
            appInfos2.toList().forEach()
            {
                if (!isAppEnabled(it.appId)) return@forEach
                if (isPreDownloadable(it))
                {
                    appInfo = it
                    return@loop
                }
                // Only apps checked before the chosen one reach this point, because return@loop
                // ends the scan; an already downloaded zip file gets a PreDownloadStartTask posted
                // to handler.
                val preDownloadResult = preDownloadResults.toList().findLast()
                { result ->
                    result.appInfo == it
                }
                if (preDownloadResult != null && preDownloadResult.isPreDownloaded())
                {
                    val apkFile = File(preDownloadResult.extra)
                    if (ApkInstaller.isZipFile(apkFile)) handler.post(PreDownloadStartTask(apkFile, it))
                }
            }
        }
        // Nothing left to download: the watchdog stops and downloadToken stays null.
        if (null == appInfo)
        {
            stopPreDownloadWatchDog2()
            return
        }
        appInfo!!.let()
        { target ->
            if (NetworkUtil.isWifiNet(appContext) && (preDownloadPredicate?.invoke() ?: true))
            {
                startPreDownloadWatchDog2()
                // The previous percent is kept so the progress shown does not fall back to 0 when
                // a download restarts. STATE_DOWNLOADING marks a running download.
                val oldPercent = preDownloadResults.toList().find { target == it.appInfo }?.preDownloadState?.downloadProgressPercent ?: 0
                preDownloadResults.replace(PreDownloadResult(target, PreDownloadState(PreDownloadStates.STATE_DOWNLOADING, oldPercent), ""))
                preDownloadResultsLiveData.postValue(preDownloadResults)
                // The progress listener is added first, and the caller's listener after it when
                // one is given. The token is stored only after startDownload returns, which the
                // method's lock makes safe from a second start.
                val downloadToken = DownloadService.startDownload(
                        target.downloadUrl,
                        getApkFileName(target),
                        downloadListenerManagerFactory.createRegistry().apply()
                        {
                            addDownloadListener(PreDownloadProgressListener(target, oldPercent, listener))
                            if (listener != null) addDownloadListener(listener)
                        },
                        target.appId
                )
                this@PreDownloadManager.downloadToken = downloadToken
            }
            else
            {
                listener?.onPause()
                stopPreDownloadWatchDog2()
                downloadToken = null
            }
        }
    }

    // Non-null while a download runs; cleared by stopPreDownload2 and by the no-Wi-Fi branch of
    // doStartPreDownload.
    internal var downloadToken: DownloadToken? = null
    internal var progressAppId: String? = null
    internal var progressTotalBytes: Long? = null
    internal var lastPercent: Int? = null

    // On success the result's extra holds the absolute path of the downloaded file and "0" is
    // reported. On failure extra holds the message "unzip failed" and "-3" is reported, and
    // pendingAppInfo is not posted.
    internal fun handleDownloadResult(downloadToken: DownloadToken, appInfo: AppInfo)
    {
        val pvInfo = getPvInfo(appInfo.appId)
        if (ApkInstaller.prepare4Install(appContext, downloadToken, ObbTarget(appInfo.packageName)))
        {
            preDownloadResults.replace(PreDownloadResult(appInfo, PreDownloadStates.getUnpackedState(), downloadToken.downloadFile.absolutePath))
            preDownloadResultsLiveData.postValue(preDownloadResults)
            pendingAppInfoLiveData.postValue(appInfo)
            MnaReportHelper.reportRightInfo(pvInfo.pvId, pvInfo.pvType, "0", "")
        }
        else
        {
            preDownloadResults.replace(PreDownloadResult(appInfo, PreDownloadStates.getFailedState(), "unzip failed"))
            preDownloadResultsLiveData.postValue(preDownloadResults)
            MnaReportHelper.reportRightInfo(pvInfo.pvId, pvInfo.pvType, "-3", "unzip failed")
        }
    }

    internal fun stopPreDownload2()
    {
        Logger.logWarn("[PreDownloader] stopPreDownload()")
        // Pausing also stops the watchdog; the token is cleared even when no download was running.
        downloadToken?.let()
        {
            DownloadService.pauseDownload(it)
            stopPreDownloadWatchDog2()
        }
        downloadToken = null
    }

    private fun tryWakeUpPreDownload2()
    {
        Logger.logWarn("[PreDownloader] tryWakeUpPreDownload()")
        if (isStarted()) doStartPreDownload()
    }

    // Each run tries a restart and then re-posts itself 2 * 60 * 1000 = 120000 ms later. Removing
    // first keeps only one pending copy, so a single chain runs until stopPreDownloadWatchDog2
    // removes it.
    private val watchDogRunnable = object : Runnable
    {
        override fun run()
        {
            Logger.logWarn("[PreDownloader] Downloading watch dog reports!")
            tryWakeUpPreDownload2()
            handler.removeCallbacks(this)
            handler.postDelayed(this, 2 * 60 * 1000L)
        }
    }

    private fun startPreDownloadWatchDog2()
    {
        // Stopping first ensures a second start does not leave two chains of the runnable posted.
        stopPreDownloadWatchDog2()
        Logger.logWarn("[PreDownloader] startPreDownloadWatchDog()")
        handler.post(watchDogRunnable)
    }

    private fun stopPreDownloadWatchDog2()
    {
        Logger.logWarn("[PreDownloader] stopPreDownloadWatchDog()")
        handler.removeCallbacks(watchDogRunnable)
    }

    const val PRE_DOWNLOADER_CACHE_TAG = "PreDownloaderCache"
    // Every task posted here runs on this one looper in the order it was posted.
    internal val handler = Handler(ThreadManager.getInstance().getLooper(1))

    private fun scheduleProvideAppInfosWork()
    {
        val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
        // Runs every 12 hours once a network is connected; REPLACE swaps any existing work with
        // the unique name "ProvideAppInfos" for this request.
        val provideAppInfoWork = PeriodicWorkRequest
                .Builder(ProvideAppInfosWorker::class.java, 12, TimeUnit.HOURS)
                .setConstraints(constraints)
                .build()
        WorkManager.getInstance().enqueueUniquePeriodicWork("ProvideAppInfos", ExistingPeriodicWorkPolicy.REPLACE, provideAppInfoWork)
    }

    private fun schedulePreDownloadWork()
    {
        val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresBatteryNotLow(true)
                .setRequiresStorageNotLow(true)
                .build()
        // One-time work that waits for a network, battery not low and storage not low; REPLACE
        // supersedes any earlier "PreDownload" work.
        val predownloadWork = OneTimeWorkRequest.Builder(PreDownloadWorker::class.java)
                .setConstraints(constraints)
                .build()
        WorkManager.getInstance()
                .beginUniqueWork("PreDownload", ExistingWorkPolicy.REPLACE, predownloadWork)
                .enqueue()
    }

    private fun cancelProvideAppInfosWork()
    {
        WorkManager.getInstance().cancelUniqueWork("ProvideAppInfos")
    }

    private fun cancelPreDownloadWork()
    {
        WorkManager.getInstance().cancelUniqueWork("PreDownload")
    }

    private fun onEnabledHook()
    {
        scheduleProvideAppInfosWork()
        schedulePreDownloadWork()
    }

    private fun onDisabledHook()
    {
        cancelProvideAppInfosWork()
        cancelPreDownloadWork()
    }

    // True only when the installed version is older, or the app is missing, and no result for it
    // is pre-downloaded yet.
    private fun isPreDownloadable(appInfo: AppInfo): Boolean = isUpdateRequired(appInfo) && isNotPreDownloaded(appInfo)

    private fun isUpdateRequired(appInfo: AppInfo): Boolean
    {
        val isInstalled = InstallService.isPackageInstalled(appInfo.packageName)
        Logger.logWarn("[PreDownloader] $appInfo isInstalled: $isInstalled")
        if (isInstalled)
        {
            val installedVersionCode = InstallService.getInstalledVersionCode(appInfo.packageName)
            Logger.logWarn("[PreDownloader] $appInfo installedVersionCode: $installedVersionCode")
            // Equal versions count as up to date, so an installed app with the same versionCode
            // needs no update.
            if (installedVersionCode >= appInfo.versionCode) return false
        }
        return true
    }

    private fun isNotPreDownloaded(appInfo: AppInfo): Boolean
    {
        // Any matching pre-downloaded result is enough, so the scan from the end looks for one
        // only.
        val preDownloadResult = preDownloadResults.toList().findLast()
        { result ->
            result.appInfo == appInfo && result.isPreDownloaded()
        }
        val notPreDownloaded = preDownloadResult == null
        Logger.logWarn("[PreDownloader] $appInfo isNotPreDownloaded: $notPreDownloaded")
        return notPreDownloaded
    }

    private fun getApkFileName(appInfo: AppInfo): String
    {
        val downloadUrl = appInfo.downloadUrl
        val position = downloadUrl.lastIndexOf('/')
        // Example: downloadUrl "files/v2/game.apk" gives "game.apk"; a URL without '/' gives the
        // package name plus ".apk". Anything after the last '/' is kept as it is.
        return if (-1 == position) "${appInfo.packageName}.apk" else downloadUrl.substring(position + 1)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkChange(networkChangeEvent: NetworkChangeEvent)
    {
        Logger.logWarn("[PreDownloader] onNetworkChange()")
        // Only a change to Wi-Fi acts here; losing Wi-Fi does not stop a running download.
        if (NetworkUtil.isWifiNet(networkChangeEvent.context))
        {
            // Posted so that the selection runs on handler's looper instead of the main thread
            // that delivers the event.
            handler.post { tryWakeUpPreDownload2() }
        }
    }
}
