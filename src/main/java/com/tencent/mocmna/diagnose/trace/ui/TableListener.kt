/*
 * Callbacks through which table data reports row additions, replacements, removals and clearing to
 * a view.
 */
package com.tencent.mocmna.diagnose.trace.ui

interface TableListener {
    fun onAdd(tableItem: TableItem)

    fun onReplace(index: Int, tableItem: TableItem)

    fun onRemove(tableItem: TableItem)

    fun onClear()
}
