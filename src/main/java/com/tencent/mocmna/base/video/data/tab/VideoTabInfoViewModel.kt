/*
 * Holds the app-wide tab selection and per-tab red-dot counts as observable LiveData, in a single
 * object instance rather than one per screen. Both LiveData objects are created lazily on first
 * read. Tab updates copy the current TabInfo and post it, so they may run off the main thread.
 * Red-dot updates replace the whole map through setValue, so they belong on the main thread.
 */
package com.tencent.mocmna.base.video.data.tab

import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.ViewModel
import com.tencent.mna.ext.Config
import unnamed.TabConfig

object VideoTabInfoViewModel : ViewModel() {

    // 懒加载完成初始化
    private val tabInfoLiveDataLazy = lazy { MediatorLiveData<TabInfo>() }
    private val redDotMapLazy = lazy { MediatorLiveData<HashMap<String, Int>>() }

    val tabInfoLiveData
        get() = loadTabInfoLiveData()

    val redDotMapLiveData
        get() = loadRedDotMapLiveData()

    @Synchronized
    fun updateTabInfo(position: Int, type: Int) {
        // Works on a copy so observers never see the object they already hold change underneath
        // them.
        val newTabInfo = (tabInfoLiveData.value ?: TabInfo()).copy()
        newTabInfo.tabIndex = position
        newTabInfo.state = type
        tabInfoLiveData.postValue(newTabInfo)
    }

    /**
     * @Description 设置默认的tab参数
     **/
    @Synchronized
    fun setDefaultTabAppid(appid: String) {
        // Unknown appids are ignored: nothing is posted and nothing is persisted.
        if (TabConfig.getAppIdList().contains(appid)) {
            val newTabInfo = (tabInfoLiveData.value ?: TabInfo()).copy()
            newTabInfo.tabIndex = TabConfig.indexOfAppId(appid)
            // When no TabInfo has been set yet, the state starts at 1.
            newTabInfo.state = tabInfoLiveData.value?.state ?: 1
            tabInfoLiveData.postValue(newTabInfo)
            Config.writeConfig("KEY_DEFAULT_TAB_APPID", appid)
        }
    }

    @Synchronized
    fun setRedDot(appid: String, type: Int, count: Int) {
        val key = buildRedDotKey(appid, type)
        // A new map is assigned so that observers receive a fresh instance rather than a mutated
        // one.
        val map = HashMap<String, Int>()
        redDotMapLiveData.value?.let(map::putAll)
        // A negative count removes an existing key. If the key is absent, the negative count is
        // stored instead; for example, setRedDot("a", 2, -1) with no "a_2" entry stores -1.
        if (count < 0 && map.containsKey(key)) {
            map.remove(key)
        } else {
            map[key] = count
        }
        redDotMapLiveData.value = map
    }

    fun getRedDot(appid: String?, type: Int?): Int {
        // Returns -1 when there is no map or no entry for the key, and a null type is looked up as
        // 0.
        return redDotMapLiveData.value?.get(buildRedDotKey(appid ?: "", type ?: 0)) ?: -1
    }

    private fun buildRedDotKey(appid: String, type: Int): String {
        // For example, appid "a" and type 2 give the key "a_2".
        return "${appid}_$type"
    }

    private fun loadRedDotMapLiveData(): MediatorLiveData<HashMap<String, Int>> {
        return redDotMapLazy.value
    }

    private fun loadTabInfoLiveData(): MediatorLiveData<TabInfo> {
        return tabInfoLiveDataLazy.value
    }

}
