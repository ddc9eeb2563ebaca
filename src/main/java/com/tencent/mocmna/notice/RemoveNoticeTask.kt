/*
 * Sets the notice value to a copy of the given list without every entry whose messageID equals
 * msgid. setReadState posts it to the main thread when a notice should be removed.
 */
package com.tencent.mocmna.notice

import unnamed.NoticeInfoDB

internal class RemoveNoticeTask(
    private val list: List<NoticeInfoDB>,
    private val msgid: String,
    private val isRead: Boolean,
    private val shouldDelete: Boolean
) : Runnable {
    override fun run() {
        NoticeListLiveData.value = list.filter { it.messageID != msgid }.toMutableList()
    }
}
