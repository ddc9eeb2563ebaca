/*
 * Shares an orange color parsed once and one empty conclusion (blank text, color 0), used for
 * middle signal and zero AP counts.
 */
package com.tencent.mocmna.diagnose.router

import android.graphics.Color

object RouterConclusionColors {
    private val orangeColor: Int = Color.parseColor("#FFA500")
    private val emptyConclusion: Conclusion = Conclusion("", 0)

    fun getOrangeColor(): Int = orangeColor

    fun getEmptyConclusion(): Conclusion = emptyConclusion
}
