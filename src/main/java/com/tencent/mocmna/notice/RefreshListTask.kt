/*
 * Sets the notice value to a new mutable copy of the given list, so observers receive a new list
 * object even when the contents are unchanged.
 */
package com.tencent.mocmna.notice

import unnamed.NoticeInfoDB

internal class RefreshListTask(private val list: List<NoticeInfoDB>) : Runnable {
    override fun run() {
        NoticeListLiveData.value = list.toMutableList()
    }
}
