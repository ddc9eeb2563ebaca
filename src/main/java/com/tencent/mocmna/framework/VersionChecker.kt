/*
 * Returns 1 if the stored last version code equals the current one, 2 if another was stored, 3 if
 * none was.
 */
package com.tencent.mocmna.framework

import com.tencent.mna.ext.Config

internal object VersionChecker : () -> Int {
    override fun invoke(): Int {
        return checkVersion()
    }

    // 1：版本未变，2：版本更新，3：首次安装
    private fun checkVersion(): Int {
        var lastInstalledVersion = Config.readConfig("lastInstalledVersion", 0)
        if (MnaContext.versionCode != lastInstalledVersion) {
            Config.writeConfig("lastInstalledVersion", MnaContext.versionCode)
            Config.writeConfig("versionInstalledTime", System.currentTimeMillis())
            // Example: stored 4 and current 5 gives 2; a stored 0, the default passed, also
            // records appInstalledTime and gives 3.
            return if (lastInstalledVersion > 0) {
                2
            } else {
                Config.writeConfig("appInstalledTime", System.currentTimeMillis())
                3
            }
        }
        return 1
    }
}
