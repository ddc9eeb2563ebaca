/*
 * Holds one shared, invalid default entry, used where parsing yields null.
 */
package com.tencent.mocmna.predownload.appinfo

object EmptyAppInfoHolder {
    val emptyInfo = AppInfo()
}
