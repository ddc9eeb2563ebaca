/*
 * Forwards a click on its view to the activity's onBack handler.
 */
package com.tencent.mocmna.base.gamehelper.ui

import android.view.View

internal class BackClickListener(private val activity: GameHelperGuideNewActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.onBack()
    }
}
