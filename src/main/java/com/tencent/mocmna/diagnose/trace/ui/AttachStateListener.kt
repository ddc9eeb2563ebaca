/*
 * Keeps a TableHeaderWatcher registered as a pre-draw listener only while its table view is
 * attached to a window, using the watcher's attached flag so the listener is never added or
 * removed twice.
 */
package com.tencent.mocmna.diagnose.trace.ui

import android.view.View

internal class AttachStateListener(val watcher: TableHeaderWatcher) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View?) {
        if (!watcher.attached) {
            watcher.tableView.viewTreeObserver.addOnPreDrawListener(watcher)
            watcher.attached = true
        }
    }

    override fun onViewDetachedFromWindow(v: View?) {
        if (watcher.attached) {
            watcher.tableView.viewTreeObserver.removeOnPreDrawListener(watcher)
            watcher.attached = false
        }
    }
}
