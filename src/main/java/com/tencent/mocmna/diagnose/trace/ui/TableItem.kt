/*
 * Describes one table row: its cell values and the text color used for them.
 */
package com.tencent.mocmna.diagnose.trace.ui

import android.support.annotation.ColorInt

interface TableItem {

    companion object {
        const val NO_INDEX = -1
    }

    val items: List<Any>

    @get:ColorInt
    val textColor: Int
}
