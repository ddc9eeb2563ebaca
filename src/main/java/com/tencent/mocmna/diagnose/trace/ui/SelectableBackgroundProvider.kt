/*
 * Resolves the theme's selectableItemBackground attribute on each call and returns its resource
 * id; if resolution fails, the untouched TypedValue gives 0.
 */
package com.tencent.mocmna.diagnose.trace.ui

import android.content.Context
import android.util.TypedValue

internal class SelectableBackgroundProvider(private val context: Context) : () -> Int {
    override fun invoke(): Int {
        val outValue = TypedValue()
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        return outValue.resourceId
    }

}
