/*
 * A FIFO queue that holds each element at most once, guarding a LinkedBlockingQueue and a
 * companion set under one lock. Offering an element that is already present removes it first and
 * re-appends it at the tail, so a repeated offer moves it to the back rather than adding a copy.
 * poll keeps the set in step by dropping the head from it.
 */
package unnamed

import java.util.AbstractQueue
import java.util.Collections
import java.util.HashSet
import java.util.Queue
import java.util.concurrent.LinkedBlockingQueue

class SynchronizedUniqueQueue<E> : AbstractQueue<E>() {
    private val lock = Object()
    /**
     * Mirrors the queue's contents for membership checks on offer; it is built in the init block
     * at the end of the class.
     */
    private val uniqueSet: MutableSet<E>
    private val queue: Queue<E> = LinkedBlockingQueue()
    override val size: Int
        get() {
            synchronized(lock) {
                return queue.size
            }
        }

    override fun remove(element: E): Boolean {
        val result = synchronized(lock) {
            queue.remove(element) && uniqueSet.remove(element)
        }
        Logger.logWarn("[SynchronizedUniqueQueue] remove($element): $result")
        return result
    }

    override fun removeAll(elements: Collection<E>): Boolean {
        val result = synchronized(lock) {
            queue.removeAll(elements) && uniqueSet.removeAll(elements)
        }
        Logger.logWarn("[SynchronizedUniqueQueue] removeAll($elements): $result")
        return result
    }

    /**
     * For example, with the queue [a, b], offer(a) removes a and appends it, leaving [b, a].
     */
    override fun offer(e: E): Boolean {
        val result = synchronized(lock) {
            Logger.logWarn("[SynchronizedUniqueQueue] offer($e) begin")
            if (uniqueSet.contains(e)) {
                uniqueSet.remove(e)
                queue.remove(e)
            }
            uniqueSet.add(e) && queue.offer(e)
        }
        Logger.logWarn("[SynchronizedUniqueQueue] offer($e): $result")
        return result
    }

    override fun retainAll(elements: Collection<E>): Boolean {
        val result = synchronized(lock) {
            uniqueSet.retainAll(elements) && queue.retainAll(elements)
        }
        Logger.logWarn("[SynchronizedUniqueQueue] retainAll($elements): $result")
        return result
    }

    override fun poll(): E? {
        val result: E? = synchronized(lock) {
            // An empty queue yields null and leaves the set untouched.
            val head = queue.poll()
            if (null != head) {
                uniqueSet.remove(head)
            }
            head
        }
        Logger.logWarn("[SynchronizedUniqueQueue] poll(): $result")
        return result
    }

    /**
     * Membership and emptiness are read from the queue, not from the set.
     */
    override fun contains(element: E): Boolean {
        synchronized(lock) {
            return queue.contains(element)
        }
    }

    override fun containsAll(elements: Collection<E>): Boolean {
        synchronized(lock) {
            return queue.containsAll(elements)
        }
    }

    override fun isEmpty(): Boolean {
        synchronized(lock) {
            return queue.isEmpty()
        }
    }

    override fun iterator(): MutableIterator<E> {
        synchronized(lock) {
            return queue.iterator()
        }
    }

    override fun peek(): E {
        synchronized(lock) {
            return queue.peek()
        }
    }

    init {
        uniqueSet = Collections.synchronizedSet(HashSet())
    }
}
