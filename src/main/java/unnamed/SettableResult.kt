package unnamed

import java.util.concurrent.CountDownLatch

/**
 * A value handed from one thread to another: set() once, get() blocks until it is set.
 */
class SettableResult private constructor() {
    private val latch = CountDownLatch(1)
    @Volatile private var value: Any? = null

    fun set(value: Any?) {
        if (latch.count == 0L) return
        this.value = value
        latch.countDown()
    }

    @Throws(InterruptedException::class)
    fun get(): Any? {
        latch.await()
        return value
    }

    companion object {
        @JvmStatic
        fun create(): SettableResult = SettableResult()
    }
}
