package com.tencent.mna.praise

import android.content.Context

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
}
