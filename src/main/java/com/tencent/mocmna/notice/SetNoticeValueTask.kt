/*
 * Sets the notice value to a mutable copy of the merged, sorted list built by updateNotices.
 */
package com.tencent.mocmna.notice

import unnamed.NoticeInfoDB

internal class SetNoticeValueTask(private val list: List<NoticeInfoDB>) : Runnable {
    override fun run() {
        NoticeListLiveData.value = list.toMutableList()
    }
}
