/*
 * A mutable set contract that adds replace, which stores an element in place of an equal one.
 */
package com.tencent.mocmna.predownload.result

interface ReplaceableSet<E>: MutableSet<E> {
    fun replace(element: E)
}
