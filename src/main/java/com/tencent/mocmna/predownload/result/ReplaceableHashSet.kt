/*
 * A HashSet that can swap in a new instance for an equal element.
 */
package com.tencent.mocmna.predownload.result

import java.util.HashSet

class ReplaceableHashSet<E> : HashSet<E>(), ReplaceableSet<E> {

    override val size: Int
        get() = super.size

    override fun replace(element: E) {
        // HashSet.add keeps an existing equal element, so that element is removed first.
        if (contains(element)) {
            remove(element)
        }
        add(element)
    }
}
