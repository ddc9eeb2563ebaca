/*
 * Maps a category string to one of just two built-in lists, each holding seven named domains.
 */
package com.tencent.mocmna.diagnose.trace

class DefaultDomainProvider : DomainProvider {

    override fun getDomains(category: String): List<DomainInfo> {
        // Only an exact match on this category picks this list; any other string, including an
        // unknown one, falls through to the else list.
        return if (category == "美国") {
            listOf(
                    DomainInfo("apple", "www.apple.com"),
                    DomainInfo("google", "www.google.com"),
                    DomainInfo("facebook", "www.facebook.com"),
                    DomainInfo("youtube", "youtube.com"),
                    DomainInfo("amazon", "amazon.com"),
                    DomainInfo("yahoo", "yahoo.com"),
                    DomainInfo("wikipedia", "en.wikipedia.org")
            )
        } else {
            // Default list, returned for every category offered by DefaultDomainCategories except
            // the one matched above.
            listOf(
                    DomainInfo("tencent", "www.qq.com"),
                    DomainInfo("alibaba", "www.taobao.com"),
                    DomainInfo("baidu", "www.baidu.com"),
                    DomainInfo("netease", "www.163.com"),
                    DomainInfo("bytedance", "www.toutiao.com"),
                    DomainInfo("meituan", "www.meituan.com"),
                    DomainInfo("xiaomi", "www.mi.com")
            )
        }
    }
}
