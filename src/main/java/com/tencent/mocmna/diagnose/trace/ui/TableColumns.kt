/*
 * Holds a column list, exposing the same list instance as columns.
 */
package com.tencent.mocmna.diagnose.trace.ui

class TableColumns(items: List<TableColumn>) {
    val columns = items
}
