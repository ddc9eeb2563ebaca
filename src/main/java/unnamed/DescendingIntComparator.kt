/*
 * Comparator that orders numeric values from largest to smallest, after converting them with
 * toInt().
 */
package unnamed

import java.util.Comparator

class DescendingIntComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o2 as Number).toInt(), (o1 as Number).toInt())
    }
}
