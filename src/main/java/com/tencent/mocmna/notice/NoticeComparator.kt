/*
 * Orders notices so that those whose isTop parses to a positive number come first, and within each
 * of the two groups a larger numeric messageID comes first.
 */
package com.tencent.mocmna.notice

import com.tencent.mna.lib.utils.ConvertUtils
import unnamed.NoticeInfoDB

internal object NoticeComparator : Comparator<NoticeInfoDB> {
    override fun compare(o1: NoticeInfoDB, o2: NoticeInfoDB): Int {
        return compareNotices(o1, o2)
    }

    private fun compareNotices(o1: NoticeInfoDB, o2: NoticeInfoDB): Int {
        val top1 = ConvertUtils.parseInt(o1.isTop)
        val top2 = ConvertUtils.parseInt(o2.isTop)
        val id1 = ConvertUtils.parseInt(o1.messageID)
        val id2 = ConvertUtils.parseInt(o2.messageID)
        // A result of 1 puts o1 after o2. For example, two unpinned notices with ids 5 and 9 give
        // 1 for (5, 9) because 5 <= 9, so 9 sorts first; a pinned o1 against an unpinned o2 gives
        // -1.
        if (
            top1 > 0 && (top2 > 0 && id1 <= id2) ||
            (top1 <= 0 && (top2 > 0 || id1 <= id2))
        ) {
            return 1
        }
        return -1
    }

}
