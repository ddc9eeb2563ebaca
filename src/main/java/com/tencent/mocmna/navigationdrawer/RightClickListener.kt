/*
 * Opens the "right" route when the rights center item is tapped.
 */
package com.tencent.mocmna.navigationdrawer

import android.view.View
import com.tencent.mna.router.MnaRouter

object RightClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        MnaRouter.open("right")
    }
}
