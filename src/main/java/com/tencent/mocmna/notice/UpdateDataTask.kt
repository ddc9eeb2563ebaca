/*
 * Publishes the stored list from loadFromDb, then starts the network fetch. Both assignments run
 * on the main thread, so active observers get the full list first and then only its valid,
 * undeleted entries.
 */
package com.tencent.mocmna.notice

import unnamed.Logger
import unnamed.NoticeInfoDB

/**
 * 更新数据
 */
internal class UpdateDataTask(val list: List<NoticeInfoDB>) : Runnable {
    override fun run() {
        // 更新所有消息包括已删除（看后）
        NoticeListLiveData.value = list
        // 显示有效的未删除的消息
        NoticeListLiveData.value = list.filter { (it.isValid && !it.isDeleted) }
        Logger.logWarn(
            "${NoticeListLiveData.TAG}:updateData value length:" + NoticeListLiveData.value?.size
        )
        // The fetch starts only after the stored list is shown, so any list posted later by
        // updateNotices replaces it.
        NoticeListLiveData.fetchMessages()
    }
}
