/*
 * Supplies a fixed set of six domain categories; the getter builds a fresh list on every read, so
 * callers never share one instance.
 */
package com.tencent.mocmna.diagnose.trace

class DefaultDomainCategories : DomainCategoryProvider {

    override val categories: List<DomainCategoryInfo> get() {
        return listOf(
                DomainCategoryInfo("游戏", ""),
                DomainCategoryInfo("中国", ""),
                DomainCategoryInfo("美国", ""),
                DomainCategoryInfo("英国", ""),
                DomainCategoryInfo("日本", ""),
                DomainCategoryInfo("韩国", "")
        )
    }
}
