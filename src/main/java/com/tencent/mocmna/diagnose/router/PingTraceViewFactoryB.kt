/*
 * Creates a new empty TableData on every invocation, serving as a () -> TableData supplier.
 */
package com.tencent.mocmna.diagnose.router

import com.tencent.mocmna.diagnose.trace.ui.TableData

internal object PingTraceViewFactoryB: () -> TableData {
    override fun invoke(): TableData {
       return create()
    }

    private fun create() = TableData()
}
