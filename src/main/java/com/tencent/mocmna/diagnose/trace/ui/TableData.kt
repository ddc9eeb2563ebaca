/*
 * Keeps the table's item list and tells every registered listener about each change; adds and
 * replacements notify after the list changes, removals and clearing before.
 */
package com.tencent.mocmna.diagnose.trace.ui

class TableData {
    val items = ArrayList<TableItem>()
    val listeners = HashSet<TableListener>()

    fun addItem(tableItem: TableItem) {
        items.add(tableItem)
        for (listener in listeners)
            listener.onAdd(tableItem)

    }

    fun replaceItem(index: Int, tableItem: TableItem) {
        assert(items.size > index)
        items[index] = tableItem
        for (listener in listeners)
            listener.onReplace(index, tableItem)
    }

    fun removeItem(tableItem: TableItem) {
        // Listeners can still find the item in items when they are notified.
        for (listener in listeners) {
            listener.onRemove(tableItem)
        }
        items.remove(tableItem)
    }

    fun clear() {
        for (listener in listeners) {
            listener.onClear()
        }
        items.clear()
    }
}
