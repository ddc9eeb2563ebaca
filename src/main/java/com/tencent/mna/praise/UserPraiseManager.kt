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

    private const val BATTLE_DETAIL = "BattleDetail"
    private const val BATTLE_DETAIL_ASKED = "BattleDetail_asked"
    private const val BATTLE_DETAIL_TIMES = 3

    /** After a few match details were seen, asks once whether to rate the app in the market. */
    fun judgeAfterBattleDetail(activity: android.app.Activity?) {
        if (activity == null || activity.isFinishing) return
        val prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        if (prefs.getBoolean(BATTLE_DETAIL_ASKED, false) || prefs.getInt(BATTLE_DETAIL, 0) < BATTLE_DETAIL_TIMES) return
        prefs.edit().putBoolean(BATTLE_DETAIL_ASKED, true).apply()
        android.app.AlertDialog.Builder(activity)
            .setMessage("Enjoying the app? Rate it in the market.")
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val market = android.content.Intent(android.content.Intent.ACTION_VIEW,
                    android.net.Uri.parse("market://details?id=" + activity.packageName))
                try { activity.startActivity(market) } catch (e: Exception) { }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
