/*
 * Supplies the list of domain categories to show.
 */
package com.tencent.mocmna.diagnose.trace

interface DomainCategoryProvider {
    val categories: List<DomainCategoryInfo>
}
