/*
 * Names every thread it creates "ping".
 */
package com.tencent.mocmna.diagnose.trace

import java.util.concurrent.ThreadFactory

object PingThreadFactory : ThreadFactory {
    override fun newThread(runnable: Runnable): Thread {
        return Thread(runnable, "ping")
    }
}
