/*
 * Creates a new TableHeaderWatcher for the stored table view on each call.
 */
package com.tencent.mocmna.diagnose.trace.ui

internal class HeaderWatcherFactory(private val tableView: TableView) : () -> TableHeaderWatcher {
    override fun invoke(): TableHeaderWatcher {
        return TableHeaderWatcher(tableView)
    }
}
