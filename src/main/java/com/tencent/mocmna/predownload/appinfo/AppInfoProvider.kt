/*
 * Defines a source of app entries and a factory that builds such sources.
 */
package com.tencent.mocmna.predownload.appinfo

interface AppInfoProvider {
    val appInfos: List<AppInfo>

    interface ProviderFactory { fun newProvider(): AppInfoProvider }
}
