/*
 * Describes one delay band by its lower threshold in milliseconds, an optional color and a level
 * that maps to a text label.
 */
package com.tencent.mocmna.diagnose.trace

class DelayLevel(val lowThresMills: Int, val colorString: String = EMPTY, private val level: Int = GOOD_LEVEL) {
    companion object {
        const val EMPTY = ""
        const val GOOD_LEVEL = 0
        const val NORMAL_LEVEL = 1
        const val BAD_LEVEL = 2
    }

    fun getLevelText(): String {
        return when (level) {
            GOOD_LEVEL -> "好"
            NORMAL_LEVEL -> "一般"
            else -> "差"
        }
    }
}
