/*
 * Holds user-facing status texts for pre-download; the queued, downloading and paused texts are
 * MSG_LATEST_VERSION, a newline, then their own line. Also holds the app id checked by
 * AccAppInfoHolder.
 */
package com.tencent.mocmna.predownload.ui

object PreDownloadMessages {
    const val MSG_LATEST_VERSION: String = "检测到最新版本"
    const val MSG_QUEUED: String = "${MSG_LATEST_VERSION}\n排队等待下载中..."
    const val MSG_DOWNLOADING: String = "${MSG_LATEST_VERSION}\n正在努力下载中..."
    const val MSG_PAUSED: String = "${MSG_LATEST_VERSION}\n下载已暂停"
    const val MSG_DOWNLOAD_SUCCESS: String = "新版本已下载成功"
    const val MSG_DOWNLOAD_FAILED: String = "新版本下载失败"
    const val MSG_ALREADY_LATEST: String = "已是最新版本"
    const val ACC_APP_ID = "1104466820"
}
