/*
 * Returns the domains that belong to a named category.
 */
package com.tencent.mocmna.diagnose.trace

interface DomainProvider {
    fun getDomains(category: String): List<DomainInfo>
}
