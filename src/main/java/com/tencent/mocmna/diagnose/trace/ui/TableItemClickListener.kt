/*
 * Receives the TableItem of the row the user clicked.
 */
package com.tencent.mocmna.diagnose.trace.ui

interface TableItemClickListener {
    fun onItemClick(item: TableItem)
}
