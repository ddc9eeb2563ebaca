/*
 * Describes one column: its name, width weight (default 1) and align value (default 4).
 */
package com.tencent.mocmna.diagnose.trace.ui

class TableColumn @JvmOverloads constructor(val name: String, val widthWeight: Int = 1,val align: Int = 4)
