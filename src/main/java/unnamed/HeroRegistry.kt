package unnamed

import android.app.Activity
import com.tencent.mna.api.MnaRequestHttp

/** 英雄注册表 支持拼音和消息键两种查询方式 */
object HeroRegistry {

    /** 日志前缀 */
    const val LOG_PREFIX = "APPLIST-> "

    /** 拼音到英雄名称的映射 */
    val pinyinToName: HashMap<String, String> = HashMap()

    /** 消息键到英雄名称的映射 */
    val msgKeyToName: HashMap<String, String> = HashMap()

    /**
     * 加载英雄列表
     * @param activity 当前Activity
     */
    fun loadHeroList(activity: Activity) {
        // The maps fill asynchronously in HeroListCallback, so lookups before the response return
        // "".
        MnaRequestHttp.get("http://cdn.example/INO/assistant/hero.json", HeroListCallback())
    }

    /**
     * 通过消息键获取英雄名称
     * @param key 消息键
     * @return 英雄名称，未找到返回空字符串
     */
    fun getNameByMsgKey(key: String): String {
        // Unknown keys give "" rather than null.
        return msgKeyToName[key] ?: ""
    }

    /**
     * 通过拼音获取英雄名称
     * @param key 拼音
     * @return 英雄名称，未找到返回空字符串
     */
    fun getNameByPinyin(key: String): String {
        return pinyinToName[key] ?: ""
    }
}
