/*
 * Handles the hero list response by parsing it as JSON into HeroListData and filling
 * HeroRegistry's two lookup maps. Each semicolon-separated pinyin token and each msgkey token of a
 * hero maps to that hero's name. The status code is not checked; only a null body skips the work.
 */
package unnamed

import android.text.TextUtils
import com.tencent.mna.log.MnaLog

/** 英雄列表请求回调 */
class HeroListCallback : HttpResponseCallback {

    override fun onResponse(statusCode: Int, responseStr: String?) {
        if (responseStr != null) {
            val heroListData = GsonHelper.fromJson<HeroListData>(responseStr, HeroListData::class.java)
            if (heroListData != null && heroListData.list != null) {
                // Entries are only added here and the maps are never cleared, so a later load
                // merges with earlier entries. A token shared by two heroes ends up with the later
                // hero's name.
                for (heroInfo in heroListData.list!!) {
                    Logger.logWarn(heroInfo.toString())
                    // Empty tokens, such as the one after the trailing semicolon in "a;b;", are
                    // logged and skipped.
                    val pinyinArray = heroInfo.pinyin.split(";")
                    for (pinyinStr in pinyinArray) {
                        if (!TextUtils.isEmpty(pinyinStr)) {
                            HeroRegistry.pinyinToName[pinyinStr] = heroInfo.name
                            Logger.logWarn("$pinyinStr ${heroInfo.name}")
                        } else {
                            MnaLog.logHelper("bad pinyin $heroInfo")
                        }
                    }
                    val msgKeyArray = heroInfo.msgkey.split(";")
                    for (msgKeyStr in msgKeyArray) {
                        if (!TextUtils.isEmpty(msgKeyStr)) {
                            HeroRegistry.msgKeyToName[msgKeyStr] = heroInfo.name
                            Logger.logWarn("$msgKeyStr ${heroInfo.name}")
                        } else {
                            MnaLog.logHelper("bad msgkey $heroInfo")
                        }
                    }
                }
            }
            // These sizes are logged even when parsing produced no list.
            MnaLog.logHelper("regList size:${HeroRegistry.pinyinToName.size}")
            MnaLog.logHelper("msgList size:${HeroRegistry.msgKeyToName.size}")
        }
    }
}
