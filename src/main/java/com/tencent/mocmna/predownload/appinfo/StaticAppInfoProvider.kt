/*
 * Supplies a fixed, built-in list of three app entries. It implements the same provider contract
 * as the network-backed source but needs no request and cannot fail.
 */
package com.tencent.mocmna.predownload.appinfo

class StaticAppInfoProvider : AppInfoProvider {

    /**
     * Each read builds a new list. Every entry has a non-empty appId, so all three pass isValid.
     * Equality rests on appId only, so an entry stored earlier with one of these ids counts as the
     * same app, even if its version fields differ.
     */
    override val appInfos: List<AppInfo>
        get() = listOf(
        AppInfo(appId         = "110000003",
            packageName     = "com.valvesoftware.android.steam.community",
            versionCode     = 4982739,
            versionInfo     = "第一时间下载Steam最新版本, 抢先体验!",
            downloadUrl     = "http://downloads.example/INO/packages/steam_mobile.apk",
            packageMd5      = "8c7726e69fe85bd1a39a3144a984617d",
            appName         = "Steam移动版",
            appIconUrl      = "http://downloads.example/INO/gameiconlist/steam_new.png"),

        AppInfo(appId       = "110000007",
            packageName     = "com.tencent.godgame",
            versionCode     = 174104,
            versionInfo     = "第一时间下载自走棋最新版本, 抢先体验!",
            downloadUrl     = "http://downloads.example/INO/packages/inner/chess_rush.apk",
            packageMd5      = "76e435d67ca9169654c033a3ccd7efb2",
            appName         = "Chess Rush",
            appIconUrl      = "http://downloads.example/INO/gameiconlist/chessrush_new.png"),

        AppInfo(appId       = "1106545419",
            packageName     = "com.tencent.ig",
            versionCode     = 11150,
            versionInfo     = "第一时间下载PUBG Mobile最新版本, 抢先体验!",
            downloadUrl     = "http://downloads.example/INO/packages/inner/pubg_asian.zip",
            packageMd5      = "2b9d43e3de5a7baf17c49b892f1893d1",
            appName         = "PUBG MOBILE(亚服)",
            appIconUrl      = "http://downloads.example/INO/gameiconlist/pubgasia.png"))

    /**
     * Each newProvider call returns a fresh instance. Since the list is fixed, all instances
     * supply the same entries.
     */
    class StaticProviderFactory : AppInfoProvider.ProviderFactory {
        override fun newProvider(): StaticAppInfoProvider { return StaticAppInfoProvider() }
    }
}
