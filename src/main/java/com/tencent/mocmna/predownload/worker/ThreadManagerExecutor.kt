/*
 * Adapts ThreadManager's shared instance to Executor by passing each command to it.
 */
package com.tencent.mocmna.predownload.worker

import com.tencent.mna.ext.ThreadManager

import java.util.concurrent.Executor

internal object ThreadManagerExecutor : Executor {
    override fun execute(command: Runnable?) {
        ThreadManager.getInstance().execute(command)
    }
}
