/*
 * On run, empties the list fragment's head view and sets its padding to zero.
 */
package com.tencent.mocmna.base.video.mine

internal class ClearPaddingTask(val activity: MyVideoListActivity) : Runnable {

    override fun run() {
        val list = activity.listFragment.getHeadView()
        list.removeAllViews()
        list.setPadding(0, 0, 0, 0)
    }

}
