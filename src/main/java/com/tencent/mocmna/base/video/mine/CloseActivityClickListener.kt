/*
 * Finishes the given activity on any click, whichever view was clicked.
 */
package com.tencent.mocmna.base.video.mine

import android.view.View

internal class CloseActivityClickListener(val activity: MyVideoListActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        activity.finish()
    }

}
