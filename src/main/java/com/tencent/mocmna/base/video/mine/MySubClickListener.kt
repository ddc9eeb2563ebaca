/*
 * Opens the "mysub" route, the same name MySubListActivity is registered under.
 */
package com.tencent.mocmna.base.video.mine

import android.view.View
import com.tencent.mna.router.MnaRouter

internal object MySubClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
        MnaRouter.open("mysub")
    }
}
