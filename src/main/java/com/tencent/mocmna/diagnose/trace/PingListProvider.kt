/*
 * Supplies categorized domain lists to ping, loaded lazily on the first read of categories or
 * getDomains. Loading fetches a JSON list over HTTP and blocks on a ResultFuture until
 * PingListResponseHandler completes it. A non-200 status, a null body or an exception falls back
 * to the built-in defaultPingList. Gson parses the chosen JSON into an array of
 * DomainCategoryInfo, which is cached in categoryInfos. The cache counts as unloaded while the
 * array is empty, so a failed or empty parse triggers a fresh fetch on the next read.
 */
package com.tencent.mocmna.diagnose.trace

import com.tencent.mna.api.MnaRequestHttp
import com.tencent.mna.ext.Config
import unnamed.GsonHelper
import unnamed.Logger
import unnamed.ResultFuture

class PingListProvider : DomainCategoryProvider, DomainProvider {

    //页面显示的主机域名存储， 各分类有多个域名数组， 按分类展示
    internal val defaultPingList = "[{\"category\": \"游戏\", \"iconUrl\": \"\", \"domains\": [{\"biz\": \"王者荣耀\", \"domain\": \"lobby1.game.example\", \"isPrivate\": \"1\"}, {\"biz\": \"和平精英\", \"domain\": \"lobby2.game.example\", \"isPrivate\": \"1\"}, {\"biz\": \"QQ飞车\", \"domain\": \"lobby3.game.example\", \"isPrivate\": \"1\"}]}, {\"category\": \"中国\", \"iconUrl\": \"\", \"domains\": [{\"biz\": \"qq\", \"domain\": \"www.qq.com\"}, {\"biz\": \"baidu\", \"domain\": \"www.baidu.com\"}, {\"biz\": \"taobao\", \"domain\": \"www.taobao.com\"}, {\"biz\": \"sina\", \"domain\": \"www.sina.com\"}, {\"biz\": \"alibaba\", \"domain\": \"www.alibaba.com\"}, {\"biz\": \"weibo\", \"domain\": \"www.weibo.com\"}, {\"biz\": \"tmall\", \"domain\": \"www.tmall.com\"}, {\"biz\": \"360\", \"domain\": \"www.360.com\"}, {\"biz\": \"jd\", \"domain\": \"www.jd.com\"}, {\"biz\": \"meituan\", \"domain\": \"www.meituan.com\"}, {\"biz\": \"163\", \"domain\": \"www.163.com\"}, {\"biz\": \"mi\", \"domain\": \"www.mi.com\"}]}, {\"category\": \"美国\", \"iconUrl\": \"\", \"domains\": [{\"biz\": \"apple\", \"domain\": \"www.apple.com\"}, {\"biz\": \"google\", \"domain\": \"www.google.com\"}, {\"biz\": \"microsoft\", \"domain\": \"www.microsoft.com\"}, {\"biz\": \"facebook\", \"domain\": \"www.facebook.com\"}, {\"biz\": \"amazon\", \"domain\": \"www.amazon.com\"}, {\"biz\": \"yahoo\", \"domain\": \"www.yahoo.com\"}, {\"biz\": \"ebay\", \"domain\": \"www.ebay.com\"}, {\"biz\": \"youtube\", \"domain\": \"www.youtube.com\"}, {\"biz\": \"twitter\", \"domain\": \"www.twitter.com\"}]}, {\"category\": \"英国\", \"iconUrl\": \"\", \"domains\": [{\"biz\": \"amazon\", \"domain\": \"www.amazon.co.uk\"}, {\"biz\": \"ebay\", \"domain\": \"www.ebay.co.uk\"}, {\"biz\": \"live\", \"domain\": \"www.live.com\"}, {\"biz\": \"linkedin\", \"domain\": \"www.linkedin.com\"}]}, {\"category\": \"日本\", \"iconUrl\": \"\", \"domains\": [{\"biz\": \"apple\", \"domain\": \"www.apple.co.jp\"}, {\"biz\": \"google\", \"domain\": \"www.google.co.jp\"}, {\"biz\": \"amazon\", \"domain\": \"www.amazon.co.jp\"}, {\"biz\": \"yahoo\", \"domain\": \"www.yahoo.co.jp\"}, {\"biz\": \"fc2\", \"domain\": \"www.fc2.com\"}, {\"biz\": \"rakuten\", \"domain\": \"www.rakuten.co.jp\"}]}]"

    /**
     * An empty array marks "not loaded", and its runtime class also tells Gson which array type to
     * parse into.
     */
    private var categoryInfos: Array<DomainCategoryInfo> = arrayOf()

    /**
     * 从网络中请求ping列表的数据
     * @return 页面ping主机列表JSON, 如果请求失败则返回预置的默认的ping列表
     */
    private fun fetchPingList(): String {
        // future.get() below blocks the calling thread until the handler calls set.
        val future = ResultFuture.create<String?>()
        // The URL is read from the config key pingList, with the literal passed as the second
        // argument.
        MnaRequestHttp.get(
            Config.readConfig("pingList", "http://downloads.example/INO/ping/ping.json"),
            PingListResponseHandler(this, future)
        )
        val rawPingList = try {
            // A 200 response with a null body arrives here as null and is replaced by the
            // defaults; exceptions thrown by get also fall back.
            future.get() ?: defaultPingList
        } catch (e: Exception) {
            defaultPingList
        }
        Logger.logWarn("[PingListProvider] rawPingList: $rawPingList")
        return rawPingList
    }

    override val categories: List<DomainCategoryInfo> get() {
        ensureLoaded()
        // toList copies the array, so callers cannot change the cache.
        return categoryInfos.toList()
    }

    override fun getDomains(category: String): List<DomainInfo> {
        ensureLoaded()
        // If a category name appears twice, the last entry wins; an unknown category or null
        // domains gives an empty list.
        return categoryInfos.lastOrNull { it.category == category }?.domains?.toList() ?: emptyList()
    }

    private fun ensureLoaded() {
        // The fetch is repeated on every call while the array is empty, including after a parse
        // that produced no categories.
        if (categoryInfos.isEmpty()) parsePingList(fetchPingList())
    }

    private fun parsePingList(rawPingList: String?) {
        categoryInfos = try {
            // Gson returns null for null input, which becomes an empty array here; a parse
            // exception is logged and also resets the cache to empty.
            GsonHelper.gson.fromJson(rawPingList, categoryInfos::class.java) ?: arrayOf()
        } catch (e: Exception) {
            Logger.logFatal("parsePingList failed:${e.message}")
            arrayOf()
        }
    }
}
