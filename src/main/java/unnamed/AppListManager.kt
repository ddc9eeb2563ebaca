/*
 * Keeps the in-memory list of apps that can be accelerated. The list is loaded from a config cache
 * checked against a stored MD5, refreshed from the cloud, and replaced by a built-in JSON list
 * whenever it is empty. Loading runs once in init, which parses the verified cache and reports
 * installed apps. syncAppList then asks MnaCloudHelper for new config and, on code 0, update()
 * either reuses the verified cache or downloads the list, while the caller blocks on the
 * listAnswer latch until the download answers. Every parse goes through parseAppListJson, which
 * also records install state, posts HttpDns report tasks and stores the HttpDns id string. The
 * getters filter the one shared mAppList by RightAccConfig ids, visibility and tab, and
 * setCurrentApp picks the current app from it.
 */
package unnamed

import android.text.TextUtils
import com.tencent.mna.api.MnaCloudHelper
import com.tencent.mna.api.MnaRequestHttp
import com.tencent.mna.ext.Config
import com.tencent.mna.ext.ThreadManager
import com.tencent.mna.lib.utils.ConvertUtils
import com.tencent.mna.lib.utils.apk.APKUtils
import com.tencent.mna.lib.utils.encypt.MD5
import com.tencent.mna.report.MnaReportHelper
import com.tencent.mna.user.right.RightAccConfig
import com.tencent.mocmna.framework.MnaContext
import org.json.JSONArray
import org.json.JSONException

/**
 * As a Kotlin object, its init block runs once, on first access, so that first access reads config
 * and checks installed packages on the calling thread.
 */
object AppListManager {
    const val LOG_PREFIX = "APPLIST-> "
    /**
     * The one list that every getter and lookup reads. init leaves it non-null, and an empty list
     * means no valid list was loaded, which makes appListOrLoad and filteredAppList substitute
     * defaultAppInfoList. update() and the download callback replace it with a new list, except
     * for the clear() on a bad cache.
     */
    private var mAppList: java.util.ArrayList<AccAppInfo>? = null
    /**
     * Set only by setCurrentApp; it stays null until then, and after any lookup that finds no
     * match.
     */
    private var mCurrentApp: AccAppInfo? = null
    /** Counted down when the list download that update() starts has answered. */
    private var listAnswer = java.util.concurrent.CountDownLatch(0)
    /**
     * Built on first read, only when mAppList is empty. Unlike parseAppListJson, it forces appShow
     * to true, skips the whitelist check, the tab, HttpDns and package-filter fields, and posts no
     * report task or config write.
     */
    private val defaultAppInfoList: java.util.ArrayList<AccAppInfo> by lazy {
        java.util.ArrayList<AccAppInfo>().apply {
            val jsonArray = JSONArray(defaultAppListJson)
            for (i in 0 until jsonArray.length()) {
                val item = jsonArray.getJSONObject(i)
                this.add(
                    AccAppInfo().apply {
                        this.appShow = true
                        this.appId = item.getString("appID")
                        this.packageName = item.getString("packageName")
                        this.appName = item.getString("appName")
                        this.appIconUrl = item.getString("appIconUrl")
                        this.gameIp = item.getString("gameIP")
                        this.isGame = item.getString("isGame")
                        this.ipListVer = item.getInt("ipListVer")
                        this.ipListUrl = item.getString("ipListUrl")
                        this.vpnSpeed = item.getInt("vpnspeed")
                        this.pasteSwitch = item.getInt("pasteswitch") == 1

                        // A value such as "0_0" gives vpnCpu 0 and vpnMem 0; a value without "_"
                        // leaves both fields at their AccAppInfo defaults.
                        val vpncpu_mem = item.getString("vpncpu_mem")
                        if (vpncpu_mem != null && vpncpu_mem.contains("_")) {
                            val cpu_mem = vpncpu_mem.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            this.vpnCpu = ConvertUtils.parseInt(ConvertUtils.getSafeValueFromArray(cpu_mem, 0, ""), 0)
                            this.vpnMem = ConvertUtils.parseInt(ConvertUtils.getSafeValueFromArray(cpu_mem, 1, ""), 0)
                        }

                        val pvpConfigure = item.getString("pvpconfigure")
                        // Parts map by position and missing parts take the fallback, so
                        // "12_1000_15_8_10_180_2" gives startMin 12, startMax 1000,
                        // startConditionSeries 15, endMax 8, endConditionSeries 10,
                        // continueSeconds 180 and intelligentModelEndConditionSeries 2. Here the
                        // fallback for continueSeconds is 2, where parseAppListJson uses 0.
                        val pvpConfigures = pvpConfigure.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        this.startMin = ConvertUtils.parseInt(ConvertUtils.getSafeValueFromArray(pvpConfigures, 0, ""), 12)
                        this.startMax = ConvertUtils.parseInt(ConvertUtils.getSafeValueFromArray(pvpConfigures, 1, ""), 1000)
                        this.startConditionSeries = ConvertUtils.parseInt(ConvertUtils.getSafeValueFromArray(pvpConfigures, 2, ""), 15)
                        this.endMax = ConvertUtils.parseInt(ConvertUtils.getSafeValueFromArray(pvpConfigures, 3, ""), 8)
                        this.endConditionSeries = ConvertUtils.parseInt(ConvertUtils.getSafeValueFromArray(pvpConfigures, 4, ""), 10)
                        this.continueSeconds = ConvertUtils.parseInt(ConvertUtils.getSafeValueFromArray(pvpConfigures, 5, ""), 2)
                        this.intelligentModelEndConditionSeries = ConvertUtils.parseInt(ConvertUtils.getSafeValueFromArray(pvpConfigures, 6, ""), 0)

                        // The opt calls give 0 or an empty string for absent keys, so entries
                        // without these newer fields still build.
                        this.weightListVer = item.optInt("weightListVer")
                        this.weightListUrl = item.optString("weightListUrl")
                        this.ipListNewVer = item.optInt("ipListNewVer")
                        this.ipListNewUrl = item.optString("ipListNewUrl")
                        this.ipListMd5 = item.optString("ipListMd5")

                        val delay_offset = item.optString("delay_offset")
                        val delay_offsets = delay_offset.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        // Only parts 2 and 3 are read, and only when there are at least four, so
                        // "10_10_15_15" gives wifiDelayOffset 15 and mobileDelayOffset 15, while
                        // "30_30" leaves both offsets unchanged.
                        if (delay_offsets.size >= 4) {
                            this.wifiDelayOffset = ConvertUtils.parseInt(ConvertUtils.getSafeValueFromArray(delay_offsets, 2, ""), 0)
                            this.mobileDelayOffset = ConvertUtils.parseInt(ConvertUtils.getSafeValueFromArray(delay_offsets, 3, ""), 0)
                        }
                        this.requestGameTime = item.optInt("requestGameTime")
                        this.downloadUrl = item.optString("downloadUrl")
                        // Install state here is checked once, when the lazy list is first built.
                        // reportInstalledApps walks mAppList only, so it never refreshes these
                        // entries.
                        this.isInstalled = (APKUtils.getInstalledPackage(MnaContext.applicationContext, this.packageName) != null)

                    }
                )
            }
        }
    }

    init {
        Logger.logWarn(LOG_PREFIX + " init")
        // A missing or MD5-mismatched cache yields "", which parses to an empty list, so until a
        // sync succeeds the getters serve the built-in list.
        mAppList = parseAppListJson(readLocalAppListJson())
        reportInstalledApps()
    }

    /**
     * 从云端拉取应用列表配置，成功时更新列表；reportInstalled为true时上报本地安装的游戏信息
     */
    fun syncAppList(reportInstalled: Boolean): Int {
        //更新加速列表
        val errorCode = MnaCloudHelper.fetchAppList()
        // Only error code 0 triggers update; any code is returned to the caller unchanged.
        // It then waits for the answer of the list download that update() starts, so the caller
        // reads the downloaded list; the wait is outside update(), whose lock the answer takes.
        if (errorCode == 0) {
            update()
            // When update() takes the valid-cache branch it creates no latch, so listAnswer is
            // still an earlier latch at zero, or the initial CountDownLatch(0), and this returns
            // at once.
            listAnswer.await()
        }

        //上报本地安装的手游信息
        if (reportInstalled) {
            // Runs after the wait, so when a download succeeded, install state is recorded on the
            // freshly downloaded list.
            reportInstalledApps()
        }
        return errorCode
    }

    /**
     * Refreshes isInstalled on every mAppList entry and reports the installed ones in one string.
     * Each installed app adds "appId,versionName.versionCode_" with underscores in the version
     * name turned into dots.
     */
    fun reportInstalledApps() {
        Logger.logWarn(LOG_PREFIX + " updateInstall start " + System.currentTimeMillis())
        var installInfo = ""
        val list = mAppList
        if (list != null) {
            for (appInfo in list) {
                val packageInfo = APKUtils.getInstalledPackage(MnaContext.applicationContext, appInfo.packageName)
                appInfo.isInstalled = packageInfo != null
                if (appInfo.isInstalled) {
                    // For example, appId "a" with versionName "1_2" and versionCode 3 adds
                    // "a,1.2.3_", and the report then sends "a,1.2.3_;".
                    installInfo += appInfo.appId + "," + packageInfo!!.versionName.replace("_", ".") + "." + packageInfo.versionCode + "_"
                }
            }
        }
        // With no installed apps, or a null mAppList, nothing is reported.
        if (installInfo.isNotBlank()) {
            MnaReportHelper.reportInstallInfo("$installInfo;")
        }
        Logger.logWarn(LOG_PREFIX + " updateInstall end " + System.currentTimeMillis())
    }

    /**
     * 本地缓存的列表md5校验通过时直接使用缓存，否则从appListUrl拉取列表
     */
    @Synchronized
    private fun update() {
        Logger.logWarn(LOG_PREFIX + " update")

        //更新本地列表
        val localAccApplist = Config.readConfig("accApplist", "")
        // This MD5 is read once and also checks the downloaded body later in the callback, so a
        // body only counts as valid if it matches the value stored before the request.
        val appListMd5 = Config.readConfig("appListMd5", "")
        if (!TextUtils.isEmpty(localAccApplist)) {
            Logger.logWarn(LOG_PREFIX + " has cache")
            if (MD5.getMd5(localAccApplist).equals(appListMd5, ignoreCase = true)) {
                Logger.logWarn(LOG_PREFIX + " cache md5 ok")
                // A cache that matches its MD5 replaces the list and ends the update without any
                // network request.
                mAppList = parseAppListJson(localAccApplist)
                return
            }
            Logger.logWarn(LOG_PREFIX + " cache md5 bad")
            // Emptying the current list makes the getters fall back to defaultAppInfoList until a
            // download succeeds.
            mAppList?.clear()
        }

        val urlStr = Config.readConfig("appListUrl", "")
        Logger.logWarn(LOG_PREFIX + " appUrl is " + urlStr)
        Logger.logWarn(LOG_PREFIX + " md5 is " + appListMd5)

        //本地缓存无效时从网络上获取应用列表
        val answered = java.util.concurrent.CountDownLatch(1)
        // The latch is published before the request starts, so the await in syncAppList sees this
        // download's latch and not an earlier one.
        listAnswer = answered
        val onList = object : HttpResponseCallback {
            override fun onResponse(code: Int, response: String) {
                // Any non-200 code, an empty body, the "0" body or an MD5 mismatch leaves both
                // mAppList and the cache as they were.
                if (code != 200) {
                    return
                }
                //解析
                // "0" is treated as "no list", the same as in parseAppListJson.
                if (TextUtils.isEmpty(response) || response.equals("0", ignoreCase = true)) {
                    return
                }
                val md5 = MD5.getMd5(response)
                if (!md5.equals(appListMd5, ignoreCase = true)) {
                    return
                }
                //写入本地accApplist数据
                Config.writeConfig("accApplist", response)
                // The body is written to the cache before it is parsed, so the next init or update
                // finds it verified against the same stored MD5.
                mAppList = parseAppListJson(response)
            }
        }
        // countDown sits in finally, so the waiting syncAppList is released on every early return
        // and on any exception thrown while handling the answer.
        MnaRequestHttp.get(urlStr) { code, response -> try { onList.onResponse(code, response) } finally { answered.countDown() } }
    }

    /**
     * Searches filteredAppList, so hidden apps and RightAccConfig ids are never found here. The
     * match is exact and case-sensitive, unlike setCurrentApp.
     */
    fun findAppById(appID: String): AccAppInfo? {
        filteredAppList?.forEach {
            if (it.appId == appID) {
                return it
            }
        }
        return null
    }

    /**
     * Unfiltered: hidden and RightAccConfig apps stay in. Only an empty list is swapped for the
     * defaults.
     */
    val appListOrLoad: ArrayList<AccAppInfo>?
        /**
         * 只读取本地应用列表，不去云端拉取列表
         */
        get() = if (mAppList != null && mAppList!!.isEmpty()) {
            defaultAppInfoList
        } else mAppList


    val filteredAppList: java.util.ArrayList<AccAppInfo>?
        //返回过滤掉权益加速应用和不显示应用后的列表，列表为空时使用默认列表
        get() =
            if (mAppList != null && mAppList!!.isEmpty()) {
                // filter builds a new list on each read, so callers can change the result without
                // touching mAppList or the default list.
                defaultAppInfoList.filter { !RightAccConfig.rightAccAppIdList.contains(it.appId) && it.appShow } as java.util.ArrayList<AccAppInfo>
            } else mAppList?.filter { !RightAccConfig.rightAccAppIdList.contains(it.appId) && it.appShow } as java.util.ArrayList<AccAppInfo>

    /**
     * The three tab getters narrow filteredAppList by AccAppInfo tab constants, so they too fall
     * back to the default list when mAppList is empty.
     */
    val tabType1Apps: java.util.ArrayList<AccAppInfo>?
        get() {
            return getFilteredAppsByTab(AccAppInfo.TAB_TYPE_ONE)
        }

    val tabType0Apps: java.util.ArrayList<AccAppInfo>?
        get() {
            return getFilteredAppsByTab(AccAppInfo.TAB_TYPE_NONE)
        }

    val tabType2Apps: java.util.ArrayList<AccAppInfo>?
        get() {
            return getFilteredAppsByTab(AccAppInfo.TAB_TYPE_TWO)
        }

    /**
     * Requires the entry to be visible and not in RightAccConfig, through filteredAppList, and to
     * have a tabType equal to tabType.
     */
    private fun getFilteredAppsByTab(tabType: Int): java.util.ArrayList<AccAppInfo> {
        return filteredAppList?.filter { it.tabType == tabType && it.appShow } as java.util.ArrayList<AccAppInfo>
    }

    /**
     * Same filter as filteredAppList but with no default fallback, so an empty mAppList gives an
     * empty result.
     */
    fun getVisibleAppList(): java.util.ArrayList<AccAppInfo>? {
        return mAppList?.filter { !RightAccConfig.rightAccAppIdList.contains(it.appId) && it.appShow } as java.util.ArrayList<AccAppInfo>
    }

    /**
     * Reads mAppList directly: an entry must have the given tabType, appShow true and an appId
     * outside RightAccConfig.rightAccAppIdList, with no default fallback.
     */
    fun getVisibleAppsByTab(tabType: Int): java.util.ArrayList<AccAppInfo>? {
        return AppListManager.mAppList?.filter { !RightAccConfig.rightAccAppIdList.contains(it.appId) && (it.tabType == tabType) && it.appShow } as java.util.ArrayList<AccAppInfo>
    }

    /**
     * Passes the literal 1, where tabType1Apps passes AccAppInfo.TAB_TYPE_ONE; the same holds for
     * 0 and 2 below.
     */
    fun getVisibleTabType1Apps(): java.util.ArrayList<AccAppInfo>? {
        return AppListManager.getVisibleAppsByTab(1)
    }

    fun getVisibleTabType0Apps(): java.util.ArrayList<AccAppInfo>? {
        return AppListManager.getVisibleAppsByTab(0)
    }

    fun getVisibleTabType2Apps(): java.util.ArrayList<AccAppInfo>? {
        return AppListManager.getVisibleAppsByTab(2)
    }

    /**
     * Checks the id against RightAccConfig only, whether or not the app is in the current list.
     */
    fun isRightAccApp(appid: String): Boolean {
        return RightAccConfig.rightAccAppIdList.contains(appid)
    }

    val currentApp: AccAppInfo?
        get() {
            return mCurrentApp
        }

    /**
     * Takes the first entry of mAppList whose appId matches ignoring case. It never searches the
     * default list, so with an empty list the current app becomes null.
     */
    fun setCurrentApp(appid: String) {
        var app: AccAppInfo? = null
        if (mAppList != null) {
            for (item in mAppList!!) {
                if (item.appId.equals(appid, ignoreCase = true)) {
                    app = item
                    break
                }
            }
        }
        mCurrentApp = app
    }

    /**
     * Returns the cached list only when its MD5 matches the stored appListMd5, compared ignoring
     * case; otherwise it returns "", which parseAppListJson turns into an empty list.
     */
    @Synchronized
    private fun readLocalAppListJson(): String {
        //读取本地缓存的列表
        val localAccApplist = Config.readConfig("accApplist", "")
        Logger.logWarn(LOG_PREFIX + " localAccApplist：" + localAccApplist.length)
        if (!TextUtils.isEmpty(localAccApplist)) {
            //判断md5
            val md5 = Config.readConfig("appListMd5", "")
            if (MD5.getMd5(localAccApplist).equals(md5, ignoreCase = true)) {
                return localAccApplist
            }
        }
        return ""
    }

    @Synchronized
    private fun parseAppListJson(appListJson: String): ArrayList<AccAppInfo> {
        Logger.logInfoTagged(LOG_PREFIX, "accApplist:$appListJson")
        //准备读取json数据
        if (appListJson.isNullOrEmpty() || appListJson.equals("0", ignoreCase = true)) {
            Logger.logWarn(LOG_PREFIX + " parseAccAppList error")
            return arrayListOf()
        }
        //解析appList
        val list = java.util.ArrayList<AccAppInfo>()
        val strUseHttpDnsList = StringBuilder()
        try {
            val jsonArray = JSONArray(appListJson)
            val size = jsonArray.length()
            for (i in 0 until size) {
                try {
                    val item = AccAppInfo()
                    val appInfoJson = jsonArray.getJSONObject(i)

                    // Only the second part decides visibility: "1_0" gives appShow false, "0_1"
                    // gives true. A single part such as "1" leaves the AccAppInfo default.
                    val appShowsValue = appInfoJson.optString("appShow", "1_1")
                    val appShows = appShowsValue.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (appShows.size >= 2) {
                        val appShow = ConvertUtils.getSafeValueFromArray(appShows, 1, "1")
                        item.appShow = appShow.endsWith("1", ignoreCase = true)
                    }
                    //过滤是否是白名单应用，如果是的话，DeviceKey为白名单之一的，解析此应用
                    val whiteUserList = appInfoJson.optString("whiteLstCtl", "")
                    // Outside official mode every entry is parsed. In official mode an entry with
                    // a non-empty whiteLstCtl is kept only if that text contains the device key as
                    // a substring; entries that fail the check are dropped from the list.
                    if (!MnaContext.isOfficial || whiteUserList == null || whiteUserList.isEmpty()
                            || whiteUserList.contains(MnaContext.deviceKey.toString())) {
                        // getString and getInt throw when a required key is missing, which skips
                        // just this entry through the per-entry catch.
                        item.appId = appInfoJson.getString("appID")
                        item.packageName = appInfoJson.getString("packageName")
                        item.appName = appInfoJson.getString("appName")
                        item.appIconUrl = appInfoJson.getString("appIconUrl")
                        item.gameIp = appInfoJson.getString("gameIP")
                        item.isGame = appInfoJson.getString("isGame")
                        item.ipListVer = appInfoJson.getInt("ipListVer")
                        item.ipListUrl = appInfoJson.getString("ipListUrl")
                        item.vpnSpeed = appInfoJson.getInt("vpnspeed")
                        item.pasteSwitch = appInfoJson.getInt("pasteswitch") == 1


                        //处理控制vpn的cpu和内存占用值
                        var vpn_cpu_mem = appInfoJson.getString("vpncpu_mem")
                        if (vpn_cpu_mem != null && vpn_cpu_mem.contains("_")) {
                            val cpu_mem = vpn_cpu_mem.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            item.vpnCpu = ConvertUtils.parseInt(ConvertUtils.getSafeValueFromArray(cpu_mem, 0, ""), 0)
                            item.vpnMem = ConvertUtils.parseInt(ConvertUtils.getSafeValueFromArray(cpu_mem, 1, ""), 0)
                        }


                        //处理pvpconfigure配置，缺省值为12_1000_15_8_10_0_0
                        val pvpText = appInfoJson.getString("pvpconfigure")
                        // Same positional parsing as the default list, except that a missing sixth
                        // part gives continueSeconds 0 here.
                        val pvpConfigure = pvpText.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        item.startMin = ConvertUtils.parseInt(ConvertUtils.getSafeValueFromArray(pvpConfigure, 0, ""), 12)
                        item.startMax = ConvertUtils.parseInt(ConvertUtils.getSafeValueFromArray(pvpConfigure, 1, ""), 1000)
                        item.startConditionSeries = ConvertUtils.parseInt(ConvertUtils.getSafeValueFromArray(pvpConfigure, 2, ""), 15)
                        item.endMax = ConvertUtils.parseInt(ConvertUtils.getSafeValueFromArray(pvpConfigure, 3, ""), 8)
                        item.endConditionSeries = ConvertUtils.parseInt(ConvertUtils.getSafeValueFromArray(pvpConfigure, 4, ""), 10)
                        item.continueSeconds = ConvertUtils.parseInt(ConvertUtils.getSafeValueFromArray(pvpConfigure, 5, ""), 0)
                        item.intelligentModelEndConditionSeries = ConvertUtils.parseInt(ConvertUtils.getSafeValueFromArray(pvpConfigure, 6, ""), 0)


                        //处理新版iplist加速策略字段
                        item.weightListVer = appInfoJson.optInt("weightListVer")
                        item.weightListUrl = appInfoJson.optString("weightListUrl")
                        item.ipListNewVer = appInfoJson.optInt("ipListNewVer")
                        item.ipListNewUrl = appInfoJson.optString("ipListNewUrl")
                        item.ipListMd5 = appInfoJson.optString("ipListMd5")


                        val delay_offset = appInfoJson.optString("delay_offset")
                        val delay_offsets = delay_offset.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        // Needs at least four parts and reads only parts 2 and 3, as in the
                        // default list.
                        if (delay_offsets.size >= 4) {
                            item.wifiDelayOffset = ConvertUtils.parseInt(ConvertUtils.getSafeValueFromArray(delay_offsets, 2, ""), 0)
                            item.mobileDelayOffset = ConvertUtils.parseInt(ConvertUtils.getSafeValueFromArray(delay_offsets, 3, ""), 0)
                        }
                        item.requestGameTime = appInfoJson.optInt("requestGameTime")
                        item.isUsePackageFilter = appInfoJson.optInt("isUsePackageFilter") == 1

                        //处理应用下载地址
                        item.downloadUrl = appInfoJson.optString("downloadUrl")
                        //处理应用md5信息
                        item.downloadMd5 = appInfoJson.optString("downloadMD5", "")
                        //处理应用版本信息
                        item.gameVersion = appInfoJson.optInt("gameVersion", -1)

                        //处理配置注册IP变化阈值
                        item.maxChangeMultisetIdByProxyCount = appInfoJson.optInt("maxChangeMultisetIdByProxyCount", 3)

                        //记录使用HttpDns的应用
                        item.useHttpDns = (1 == appInfoJson.optInt("useHttpDns"))
                        // Ids collect in list order; entries "a" and "b" with useHttpDns 1 give
                        // "a;b;".
                        if (item.useHttpDns) {
                            strUseHttpDnsList.append(item.appId)
                            strUseHttpDnsList.append(";")
                        }
                        //是否为全局应用
                        item.isGlobalApp = (appInfoJson.optInt("globalapp") == 1)
                        //判断应用当前设备是否安装
                        item.isInstalled = APKUtils.getInstalledPackage(MnaContext.applicationContext, item.packageName) != null
                        //处理签名md5
                        item.extraTag = appInfoJson.optString("signatureMd5")
                        //处理TabType字段
                        item.tabType = ConvertUtils.parseInt(appInfoJson.optString("TabType", ""), 0)
                        item.isShowRegisterDiag = (appInfoJson.optInt("isShowRegisterDiag") == 1)

                        Logger.logWarn("parseAccAppList:$item")

                        // One ReportHttpDnsTask is posted per kept entry, and only when an
                        // application context exists.
                        val context = MnaContext.applicationContext
                        if (context != null) {
                            ThreadManager.getInstance().postTask(ReportHttpDnsTask(context, item))
                        }
                        // Only entries that passed the whitelist check reach the list; others are
                        // skipped without a log line.
                        list.add(item)
                    }
                } catch (e: Exception) {
                    // A failure in one entry drops only that entry; the loop continues with the
                    // next.
                    e.printStackTrace()
                }
            }
            // Overwrites the stored string on every successful array parse, writing "" when no
            // entry uses HttpDns. If the array itself fails to parse, this write is skipped and
            // the previous value stays.
            Config.writeConfig("getIpFromHttpDns", strUseHttpDnsList.toString())
            Logger.logWarn("useHttpDnsList:$strUseHttpDnsList")
        } catch (e: JSONException) {
            // When the text is not a JSON array, the empty list is returned and the caller stores
            // it as mAppList.
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }

    /**
     * Fallback list, read through defaultAppInfoList. Numeric fields given as strings still parse
     * through getInt, and keys absent from an entry take the optInt/optString defaults.
     */
    private var defaultAppListJson = """[{
	"appID": "QQ_APP_ID_1",
	"packageName": "com.tencent.ig",
	"bundleId": "0",
	"urlScheme": "WECHAT_APP_ID_1://",
	"appName": "PUBG MOBILE(亚服)",
	"appIconUrl": "http://download.example/INO/gameiconlist/pubgasia.png",
	"gameIP": "1.1.1.1",
	"isGame": "1",
	"ipListVer": 105,
	"ipListNewVer": 11,
	"ipListUrl": "",
	"ipListNewUrl": "http://download.example/INO/iplist/20190529/iplist_aes_pubgasia20190529",
	"pasteswitch": "1",
	"vpnspeed": "2",
	"vpncpu_mem": "0_0",
	"pvpconfigure": "12_1000_15_8_10_0_0",
	"weightListVer": 1,
	"weightListUrl": "",
	"delay_offset": "30_30_30_30",
	"ipListMd5": "EE84B8A3BE70852C8825CA0759C923CC",
	"requestGameTime": "120",
	"downloadUrl": "http://download.example/INO/packages/inner/20190822/pubg_asian_v0.14.0.apk",
	"downloadUrlios": "http://download.example/INO/msg/pubg_download_notice.html",
	"isNoNeed2RequestMobile": 1,
	"isUsePackageFilter": 1,
	"downloadMD5": "A36E0F540BC13C115109792CEFC0EC25"
}, {
	"appID": "QQ_APP_ID_2",
	"packageName": "com.pubg.krmobile",
	"bundleId": "0",
	"urlScheme": "WECHAT_APP_ID_1://",
	"appName": "PUBG MOBILE(日韩服)",
	"appIconUrl": "http://download.example/INO/gameiconlist/pubgkrjp_new.png",
	"gameIP": "1.1.1.1",
	"isGame": "1",
	"ipListVer": 105,
	"ipListNewVer": 8,
	"ipListUrl": "http://download.example/INO/iplist/20190515/iplist_pubgkrjp.txt20190515",
	"ipListNewUrl": "http://download.example/INO/iplist/20190529/iplist_aes_pubgkrjp20190529",
	"pasteswitch": "1",
	"vpnspeed": "2",
	"vpncpu_mem": "0_0",
	"pvpconfigure": "12_1000_15_8_10_0_0",
	"weightListVer": 1,
	"weightListUrl": "",
	"delay_offset": "30_30_30_30",
	"ipListMd5": "9CF4CD91AA921418D61FE97B0F0D52A1",
	"requestGameTime": "120",
	"downloadUrl": "http://download.example/INO/packages/inner/20190822/pubg_v0.14.0_kr.zip",
	"downloadUrlios": "http://download.example/INO/msg/pubg_download_notice.html",
	"isNoNeed2RequestMobile": 1,
	"isUsePackageFilter": 1,
	"downloadMD5": "09c1bfbbf26aafd19063ab555815ab53"
}, {
	"appID": "QQ_APP_ID_3",
	"packageName": "com.tencent.tmgp.sgame",
	"bundleId": "com.tencent.smoba",
	"urlScheme": "WECHAT_APP_ID_2://",
	"appName": "王者荣耀",
	"appIconUrl": "http://download.example/INO/gameiconlist/wz_hd.png",
	"gameIP": "1.1.1.1",
	"isGame": "1",
	"ipListVer": 104,
	"ipListNewVer": 6,
	"ipListUrl": "",
	"ipListNewUrl": "http://download.example/INO/iplist/20190717/iplist_aes_wz20190717",
	"pasteswitch": "1",
	"vpnspeed": "2",
	"vpncpu_mem": "0_0",
	"pvpconfigure": "12_1000_15_8_10_180_2",
	"weightListVer": 4,
	"weightListUrl": "http://download.example/INO/weightlist/weightlist_wz.txt",
	"delay_offset": "10_10_15_15",
	"ipListMd5": "EEC2EC3F24FFA047A2B2EADFE8BD8E56",
	"requestGameTime": "180"
}, {
	"appID": "QQ_APP_ID_4",
	"packageName": "com.tencent.tmgp.pubgmhd",
	"bundleId": "com.tencent.tmgp.pubgmhd",
	"urlScheme": "WECHAT_APP_ID_3://",
	"appName": "和平精英",
	"appIconUrl": "http://download.example/INO/gameiconlist/hpjy.png",
	"gameIP": "1.1.1.1",
	"isGame": "1",
	"ipListVer": 106,
	"ipListNewVer": 7,
	"ipListUrl": "",
	"ipListNewUrl": "http://download.example/INO/iplist/20190717/iplist_aes_cjzc20190717",
	"pasteswitch": "1",
	"vpnspeed": "2",
	"vpncpu_mem": "0_0",
	"pvpconfigure": "12_1000_15_8_10_0_1",
	"weightListVer": 5,
	"weightListUrl": "http://download.example/INO/weightlist/weightlist_cjzc_20190524.txt",
	"delay_offset": "0_0_0_0",
	"ipListMd5": "377FD3B0C166BE113FCA5520E5CF0933",
	"requestGameTime": "120"
}, {
	"appID": "QQ_APP_ID_5",
	"packageName": "com.tencent.af",
	"bundleId": "0",
	"urlScheme": "WECHAT_APP_ID_4://",
	"appName": "王牌战士",
	"appIconUrl": "http://download.example/INO/gameiconlist/wpzs_new.png",
	"gameIP": "1.1.1.1",
	"isGame": "1",
	"ipListVer": 105,
	"ipListNewVer": 7,
	"ipListUrl": "",
	"ipListNewUrl": "http://download.example/INO/iplist/20190813/iplist_aes_wpzs20190813",
	"pasteswitch": "1",
	"vpnspeed": "2",
	"vpncpu_mem": "0_0",
	"pvpconfigure": "12_1000_15_8_10_0_0",
	"weightListVer": 1,
	"weightListUrl": "",
	"delay_offset": "0_0_0_0",
	"ipListMd5": "FD2E0A490BE7F278DD816A1542BA2996",
	"requestGameTime": "120"
}, {
	"appID": "QQ_APP_ID_6",
	"packageName": "com.tencent.lzhx",
	"bundleId": "0",
	"urlScheme": "WECHAT_APP_ID_5://",
	"appName": "龙族幻想",
	"appIconUrl": "http://download.example/INO/gameiconlist/lzhx.png",
	"gameIP": "1.1.1.1",
	"isGame": "1",
	"ipListVer": 105,
	"ipListNewVer": 5,
	"ipListUrl": "http://download.example/INO/iplist/20190508/iplist_lzhx.txt20190508",
	"ipListNewUrl": "http://download.example/INO/iplist/20190508/iplist_aes_lzhx20190508",
	"pasteswitch": "1",
	"vpnspeed": "2",
	"vpncpu_mem": "0_0",
	"pvpconfigure": "12_1000_15_8_10_0_0",
	"weightListVer": 1,
	"weightListUrl": "",
	"delay_offset": "0_0_0_0",
	"ipListMd5": "C2E056AD0A830809DD362BE2FA797EA7",
	"requestGameTime": "120"
}, {
	"appID": "QQ_APP_ID_7",
	"packageName": "com.tencent.tmgp.speedmobile",
	"bundleId": "0",
	"urlScheme": "WECHAT_APP_ID_6://",
	"appName": "QQ飞车",
	"appIconUrl": "http://download.example/INO/gameiconlist/qqfc.png",
	"gameIP": "1.1.1.1",
	"isGame": "1",
	"ipListVer": 106,
	"ipListNewVer": 5,
	"ipListUrl": "",
	"ipListNewUrl": "http://download.example/INO/iplist/20190717/iplist_aes_qqfc20190717",
	"pasteswitch": "1",
	"vpnspeed": "2",
	"vpncpu_mem": "0_0",
	"pvpconfigure": "12_1000_8_8_10_0_2",
	"weightListVer": 2,
	"weightListUrl": "http://download.example/INO/weightlist/weightlist_qqfc.txt",
	"delay_offset": "0_0_0_0",
	"ipListMd5": "15B40CCDDA16D0FF7B823C8AE7F2451A",
	"requestGameTime": "60"
}, {
	"appID": "QQ_APP_ID_8",
	"packageName": "com.tencent.yoozoo.got.wintercoming",
	"bundleId": "0",
	"urlScheme": "WECHAT_APP_ID_7://",
	"appName": "权利的游戏",
	"appIconUrl": "http://download.example/INO/gameiconlist/qldyx.png",
	"gameIP": "1.1.1.1",
	"isGame": "1",
	"ipListVer": 105,
	"ipListNewVer": 8,
	"ipListUrl": "",
	"ipListNewUrl": "http://download.example/INO/iplist/20190712/iplist_aes_qldyx20190712",
	"pasteswitch": "1",
	"vpnspeed": "2",
	"vpncpu_mem": "0_0",
	"pvpconfigure": "12_1000_15_8_10_0_0",
	"weightListVer": 1,
	"weightListUrl": "",
	"delay_offset": "0_0_0_0",
	"ipListMd5": "8DFE5B719AB1D20139B78CD5C616A8C5",
	"requestGameTime": "120",
	"downloadUrl": "",
	"downloadUrlios": ""
}, {
	"appID": "QQ_APP_ID_9",
	"packageName": "com.tencent.KiHan",
	"bundleId": "0",
	"urlScheme": "WECHAT_APP_ID_8://",
	"appName": "火影忍者-疾风传",
	"appIconUrl": "http://download.example/INO/gameiconlist/hyrz.png",
	"gameIP": "1.1.1.1",
	"isGame": "1",
	"ipListVer": 105,
	"ipListNewVer": 6,
	"ipListUrl": "",
	"ipListNewUrl": "http://download.example/INO/iplist/20190809/iplist_aes_hyrz20190809",
	"pasteswitch": "1",
	"vpnspeed": "2",
	"vpncpu_mem": "0_0",
	"pvpconfigure": "12_1000_15_8_10_0_0",
	"weightListVer": 1,
	"weightListUrl": "",
	"delay_offset": "0_0_0_0",
	"ipListMd5": "B78ED33B8022C0CFE7F4E907DAC4F9EE",
	"requestGameTime": "120"
}, {
	"appID": "QQ_APP_ID_10",
	"packageName": "com.tencent.hyrzol",
	"bundleId": "0",
	"urlScheme": "WECHAT_APP_ID_9://",
	"appName": "火影忍者：忍者新世代",
	"appIconUrl": "http://download.example/INO/gameiconlist/hyrzol.png",
	"gameIP": "1.1.1.1",
	"isGame": "1",
	"ipListVer": 105,
	"ipListNewVer": 5,
	"ipListUrl": "",
	"ipListNewUrl": "http://download.example/INO/iplist/20190809/iplist_aes_hyrzol20190809",
	"pasteswitch": "1",
	"vpnspeed": "2",
	"vpncpu_mem": "0_0",
	"pvpconfigure": "12_1000_15_8_10_0_0",
	"weightListVer": 1,
	"weightListUrl": "",
	"delay_offset": "0_0_0_0",
	"ipListMd5": "5EF671BC2B1ABB6FC2B5EE2EBBCCC09A",
	"requestGameTime": "120"
}, {
	"appID": "QQ_APP_ID_11",
	"packageName": "com.tencent.tmgp.WePop",
	"bundleId": "0",
	"urlScheme": "WECHAT_APP_ID_10://",
	"appName": "跑跑卡丁车",
	"appIconUrl": "http://download.example/INO/gameiconlist/ppkdc.png",
	"gameIP": "1.1.1.1",
	"isGame": "1",
	"ipListVer": 105,
	"ipListNewVer": 8,
	"ipListUrl": "",
	"ipListNewUrl": "http://download.example/INO/iplist/20190717/iplist_aes_ppkdc20190717",
	"pasteswitch": "1",
	"vpnspeed": "2",
	"vpncpu_mem": "0_0",
	"pvpconfigure": "12_1000_15_8_10_0_0",
	"weightListVer": 1,
	"weightListUrl": "",
	"delay_offset": "0_0_0_0",
	"ipListMd5": "2A43969288C79A61883B3495EED501E7",
	"requestGameTime": "120",
	"downloadUrl": "",
	"downloadUrlios": ""
}]"""
    /**
     * 在工作线程中拉取应用列表，结果通过callback返回
     */
    fun syncAppList(callback: HttpResponseCallback?) {
        // Nothing is fetched on the calling thread. The callback, which may be null, is handed to
        // FetchAppListTask unchanged, and unlike the Boolean overload this one does not wait for
        // the result.
        ThreadManager.getInstance().execute(FetchAppListTask(callback))
    }
}
