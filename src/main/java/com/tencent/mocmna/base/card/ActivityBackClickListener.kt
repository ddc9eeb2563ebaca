/*
 * Routes a click on the attached view to the activity's support back-press handling.
 */
package com.tencent.mocmna.base.card

import android.view.View

class ActivityBackClickListener(private val activity: MnaBaseListActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.onBackPressedSupport()
    }

}
