/*
 * Keeps a queue of app entries mirrored into SharedPreferences. On construction it loads the
 * stored JSON strings into the in-memory delegate, dropping unreadable or invalid ones. After
 * that, each synchronized change goes to the delegate first, and then persist rewrites the whole
 * stored set. Read-only calls go straight to the delegate and write nothing.
 */
package com.tencent.mocmna.predownload.appinfo

import android.content.Context
import java.util.Collections
import java.util.NoSuchElementException
import java.util.Queue
import unnamed.GsonHelper
import unnamed.SynchronizedUniqueQueue

// SharedPreferences keys
private const val CACHE_KEY = "AppInfoCache"

class PersistentAppInfoQueue(
    appContext: Context,
    appInfos: Queue<AppInfo> = SynchronizedUniqueQueue<AppInfo>()
) : Queue<AppInfo> by appInfos {
    /**
     * This is the same object the interface delegation targets; the explicit overrides use it so
     * they can persist.
     */
    private val delegate = appInfos

    private val preferences =
        appContext.getSharedPreferences(
            "PreDownloaderCache",
            Context.MODE_PRIVATE
        )

    /**
     * Loaded entries go to the delegate directly, so loading does not persist again. A null parse
     * result maps to the empty holder entry, which the isValid filter then removes.
     */
    init {
        // load cache
        synchronized(this) {
            preferences.getStringSet(
                CACHE_KEY,
                Collections.emptySet()
            )
             ?.map {
                 return@map try {
                     GsonHelper.fromJson(
                         it,
                         AppInfo::class.java
                     ) ?: EmptyAppInfoHolder.emptyInfo
                 } catch (ignored: Exception) {
                     null
                 }
             }
             ?.filterNotNull()
             ?.filter { it.isValid }
             ?.let { delegate.addAll(it) }
        }
    }

    override val size: Int
        get() = count()

    override fun add(element: AppInfo): Boolean = addChecked(element)

    override fun contains(element: AppInfo): Boolean = containsInfo(element)

    override fun element(): AppInfo = firstInfo()

    override fun offer(element: AppInfo): Boolean = offerInfo(element)

    override fun peek(): AppInfo? = peekInfo()

    override fun poll(): AppInfo? = pollInfo()

    override fun remove(): AppInfo = removeHead()

    override fun remove(element: AppInfo): Boolean = removeInfo(element)

    /**
     * Throws IllegalStateException whenever the delegate's offer returns false. By then, offerInfo
     * has already persisted.
     */
    @Synchronized fun addChecked(element: AppInfo): Boolean =
        if (offerInfo(element)) true else throw IllegalStateException("Queue full")

    @Synchronized override fun addAll(elements: Collection<AppInfo>): Boolean =
        delegate.addAll(elements).apply { persist() }

    /**
     * The delegate's clear returns Unit, so apply only chains persist, which then stores an empty
     * set.
     */
    @Synchronized override fun clear() = delegate.clear().apply { persist() }

    @Synchronized fun removeInfo(element: AppInfo): Boolean =
        delegate.remove(element).apply { persist() }

    @Synchronized override fun removeAll(elements: Collection<AppInfo>): Boolean =
        delegate.removeAll(elements).apply { persist() }

    @Synchronized override fun retainAll(elements: Collection<AppInfo>): Boolean =
        delegate.retainAll(elements).apply { persist() }

    /**
     * On an empty queue, pollInfo returns null, which becomes NoSuchElementException.
     */
    @Synchronized fun removeHead(): AppInfo = pollInfo() ?: throw NoSuchElementException()

    @Synchronized fun offerInfo(element: AppInfo): Boolean =
        delegate.offer(element).apply { persist() }

    /**
     * Persists after every poll, even when the queue was empty and null comes back.
     */
    @Synchronized fun pollInfo(): AppInfo? = delegate.poll().apply { persist() }

    /**
     * Entries that fail to serialize are skipped, and any other failure is swallowed, so persist
     * never throws. The stored value is a set, which keeps no queue order, so after reloading,
     * entries come back in the set's iteration order. Editor.apply writes in the background.
     */
    @Synchronized private fun persist() {
        try {
            delegate.map {
                return@map try {
                    GsonHelper.toJson(it)
                } catch (ignored: Exception) {
                    null
                }
            }
            .filterNotNull()
            .toSet()
            .apply { preferences.edit().putStringSet(CACHE_KEY, this).apply() }
        } catch (ignored: Exception) {}
    }

    fun count(): Int = delegate.size

    override fun containsAll(elements: Collection<AppInfo>): Boolean = delegate.containsAll(elements)

    fun firstInfo(): AppInfo = delegate.element()

    fun containsInfo(element: AppInfo): Boolean = delegate.contains(element)

    fun peekInfo(): AppInfo? = delegate.peek()

    override fun isEmpty(): Boolean = delegate.isEmpty()

    override fun iterator(): MutableIterator<AppInfo> = delegate.iterator()
}
