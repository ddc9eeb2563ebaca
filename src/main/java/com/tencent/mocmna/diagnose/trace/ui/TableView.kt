/*
 * Shows tabular data as a vertical LinearLayout. Child 0 is the header row built from
 * TableColumns, and child i + 1 is the row for item i of the attached TableData. The view
 * registers itself as a TableListener on that data and edits its rows as add, replace, remove and
 * clear callbacks arrive. Each row is a horizontal LinearLayout of single-line TextViews sized by
 * column weight, and clicks on item rows go to an ItemClickForwarder together with the row's item.
 */
package com.tencent.mocmna.diagnose.trace.ui

import android.content.Context
import android.graphics.Color
import android.support.annotation.ColorInt
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.mna.lib.utils.device.DisplayUtil
import unnamed.R

class TableView : LinearLayout, TableListener {

    companion object {
        private const val ITEM_MAX_LINE = 1
        private const val ITEM_PADDING_DP = 2f
        private const val ITEM_TEXT_SIZE_DP = 12f
        private val HEADER_BACKGROUND_RES_ID = R.color.diagnose_table_header_bg
        private val ITEM_BACKGROUND_RES_ID = R.drawable.diagnose_table_item_border
        private val ITEM_TEXT_COLOR_RES_ID = R.color.diagnose_text_color_highlight
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation = VERTICAL
        if (null != attrs) {
            // Uses the width declared in the XML layout attributes as the minimum width.
            minimumWidth = generateLayoutParams(attrs).width
        }
    }

    /**
     * Assigning new data unregisters from the old TableData, registers on the new one and appends
     * a row for each existing item; assigning null removes all item rows. tableHeader must already
     * be set, because building a row reads it.
     */
    var tableItems: TableData? = null
        set(items) {
            field?.listeners?.remove(this@TableView)
            if (null != items) {
                items.listeners.add(this@TableView)
                items.items.forEach { onAdd(it) }
            } else {
                onClear()
            }
            field = items
        }
    var tableHeader: TableColumns? = null
        set(columns) {
            // Meant to be assigned once, with a non-null value, before tableItems; each assignment
            // appends another header view.
            assert(null == field)
            assert(null != columns)
            field = columns
            addView(buildTableHeaderView(), LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    var onTableItemClickListener: TableItemClickListener? = null

    /**
     * Background for item rows, computed once by SelectableBackgroundProvider the first time a row
     * is built.
     */
    private val selectableItemBackground: Int by lazy(SelectableBackgroundProvider(context))

    private val tableHeaderHeightCalculator: TableHeaderWatcher by lazy(HeaderWatcherFactory(this))


    /** Height of one row (rows are as tall as the header); null until measured. */
    val rowHeight: Int?
        get() = tableHeaderHeightCalculator.headerHeight

    val tableHeight: Int?
        get() {
            val headerHeight: Int = tableHeaderHeightCalculator.headerHeight ?: return null
            // Counts the header plus one row per item, all of header height: 3 items with a 40 px
            // header give (1 + 3) * 40 = 160. No data counts as 0 items.
            return (1 + (tableItems?.items?.size ?: 0)) * headerHeight
        }

    val itemsHeight: Int?
        get() {
            val headerHeight: Int = tableHeaderHeightCalculator.headerHeight ?: return null
            // Same as tableHeight without the header: 3 items at 40 px give 120.
            return (tableItems?.items?.size ?: 0) * headerHeight
        }

    /**
     * Returns the row view of the first list entry equal to tableItem, or null when there is no
     * data or no match.
     */
    operator fun get(tableItem: TableItem): View? {
        val table: TableData? = tableItems ?: return null
        for ((i, entry: TableItem) in table!!.items.withIndex()) {
            val childIndex = i + 1
            if (entry == tableItem) {
                assert(childCount > childIndex)
                return getChildAt(childIndex)
            }
        }
        return null
    }

    override fun onAdd(tableItem: TableItem) {
        addView(
            buildTableItemView(tableItem),
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        )
    }

    /**
     * Rebuilds the row at list position index in place: it removes child index + 1 and inserts the
     * new row at the same spot, so the header and the other rows keep their order.
     */
    override fun onReplace(index: Int, tableItem: TableItem) {
        val childIndex = index + 1
        assert(childCount > childIndex)
        removeViewAt(childIndex)
        addView(buildTableItemView(tableItem), childIndex, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /**
     * Finds the row only while tableItem is still present in tableItems.items, and removes the
     * child at each list position holding an equal entry.
     */
    override fun onRemove(tableItem: TableItem) {
        tableItems!!.items.withIndex().forEach { (i, entry) ->
            val childIndex = i + 1
            if (entry == tableItem) {
                assert(childCount > childIndex)
                removeViewAt(childIndex)
            }
        }
    }

    /**
     * Removes every child after the header. Removing index 1 each time works because later
     * children shift down; for example, 4 children need 3 removals.
     */
    override fun onClear() {
        if (1 >= childCount) {
            return
        }
        val totalCount = childCount
        for (i in 1 until totalCount) {
            removeViewAt(1)
        }
    }

    private fun buildTableHeaderView(): View {
        val row = LinearLayout(context)
        row.orientation = HORIZONTAL
        row.setBackgroundResource(HEADER_BACKGROUND_RES_ID)
        tableHeader!!.columns.forEach { column ->
            val itemView = buildItemView(column.name, column.align)
            row.addView(itemView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, column.widthWeight.toFloat()))
        }
        return row
    }

    private fun buildTableItemView(item: TableItem): View {
        val columns = tableHeader!!
        // Each item needs exactly one value per column, since cell i takes the alignment and
        // weight of column i.
        assert(columns.columns.size == item.items.size)
        val row = LinearLayout(context)
        row.orientation = HORIZONTAL
        row.isClickable = true
        row.setBackgroundResource(selectableItemBackground)
        row.setOnClickListener(ItemClickForwarder(this, item))
        item.items.withIndex().forEach { (i, next) ->
            val itemView = buildItemView(next.toString(), tableHeader!!.columns[i].align, false, item.textColor)
            val widthWeight = tableHeader!!.columns[i].widthWeight
            // A width of 0 with a weight splits the row by column weights, so weights 1, 2, 1 give
            // 25%, 50% and 25%; -2 is WRAP_CONTENT.
            row.addView(itemView, LinearLayout.LayoutParams(0, -2, widthWeight.toFloat()))
        }
        return row
    }

    private fun buildItemView(value: String, align: Int, forHeader: Boolean = true, @ColorInt textColor: Int = Color.WHITE): View {
        val itemView = TextView(context)
        itemView.setBackgroundResource(ITEM_BACKGROUND_RES_ID)
        val padding = DisplayUtil.dip2px(itemView.context, ITEM_PADDING_DP)
        itemView.setPadding(padding, padding, padding, padding)
        itemView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ITEM_TEXT_SIZE_DP)
        if (!forHeader) {
            // A textColor of Color.WHITE, which is the default, is replaced by the highlight color
            // resource, so white item text is drawn in that color instead; header cells keep the
            // TextView default.
            itemView.setTextColor(if (Color.WHITE == textColor) ContextCompat.getColor(itemView.context, ITEM_TEXT_COLOR_RES_ID) else textColor)
        }
        itemView.maxLines = ITEM_MAX_LINE
        itemView.textAlignment = align
        itemView.text = value
        return itemView
    }
}
