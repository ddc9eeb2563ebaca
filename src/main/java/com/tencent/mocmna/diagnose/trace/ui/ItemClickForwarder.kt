/*
 * Passes its bound item to the table's item click listener, if one is set.
 */
package com.tencent.mocmna.diagnose.trace.ui

import android.view.View

internal class ItemClickForwarder(val tableView: TableView, val item: TableItem) : View.OnClickListener {
    override fun onClick(v: View?) {
        tableView.onTableItemClickListener?.onItemClick(item)
    }

}
