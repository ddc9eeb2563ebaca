package com.tencent.mna.praise

import android.content.Context
import com.tencent.mocmna.framework.MnaContext

/**
 * Counts the events after which the user may be asked to rate the app (one count per event name,
 * kept in the "user_praise" preferences).
 */
object UserPraiseManager {
    private const val PREFS = "user_praise"

    fun onEvent(context: Context, event: String) {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        prefs.edit().putInt(event, prefs.getInt(event, 0) + 1).apply()
    }

    /** Counts a start of the app (the main screen's creation). */
    fun appStart() {
        onEvent(MnaContext.applicationContext, "app_start")
    }
}
