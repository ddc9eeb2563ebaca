/*
 * Reads the height of the table view's first child before draws until it is nonzero, then
 * unregisters; headerHeight stays null until then, and AttachStateListener re-registers the
 * watcher on a later attach.
 */
package com.tencent.mocmna.diagnose.trace.ui

import android.view.ViewTreeObserver

internal class TableHeaderWatcher(val tableView: TableView) : ViewTreeObserver.OnPreDrawListener {
    var attached = false
    var headerHeight: Int? = null
    init {
        tableView.addOnAttachStateChangeListener(AttachStateListener(this))
        if (tableView.isAttachedToWindow) {
            tableView.viewTreeObserver.addOnPreDrawListener(this)
            attached = true
        }
    }

    override fun onPreDraw(): Boolean {
        assert(tableView.childCount > 0)
        val view = tableView.getChildAt(0)
        headerHeight = view.height
        if (headerHeight != 0) {
            tableView.viewTreeObserver.removeOnPreDrawListener(this)
            attached = false
        } else {
            // 高度为0时继续监听，下一次绘制前再取
            headerHeight = null
        }

        // Returning false cancels this drawing pass, including the one that found the height.
        return false
    }

}
