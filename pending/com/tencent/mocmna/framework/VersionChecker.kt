package com.tencent.mocmna.framework

import unnamed.ConfigStore

internal object VersionChecker : () -> Int {
    override fun invoke(): Int {
        return checkVersion()
    }

    // 1：版本未变，2：版本更新，3：首次安装
    private fun checkVersion(): Int {
        // A stored value of 0 means no version was ever recorded, which is treated as a first
        // install.
        var lastInstalledVersion = ConfigStore.readConfig("lastInstalledVersion", 0)
        if (MnaContext.versionCode != lastInstalledVersion) {
            ConfigStore.writeConfig("lastInstalledVersion", MnaContext.versionCode)
            ConfigStore.writeConfig("versionInstalledTime", System.currentTimeMillis())
            return if (lastInstalledVersion > 0) {
                2
            } else {
                // appInstalledTime is written only on first install, so updates keep the original
                // install time.
                ConfigStore.writeConfig("appInstalledTime", System.currentTimeMillis())
                3
            }
        }
        return 1
    }
}
