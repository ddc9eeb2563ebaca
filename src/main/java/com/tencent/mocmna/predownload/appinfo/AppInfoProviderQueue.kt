/*
 * Wraps a persistent queue of app entries and lets a pluggable provider add to it. Every queue
 * call, whether made through the Queue interface or through the named helpers, goes to the same
 * repository object, so storage and locking happen there. refreshFromProvider fetches the
 * provider's list once per call and adds all of it. It returns true when that list was non-empty,
 * even if the repository added none of the entries. appInfoProvider must be assigned before
 * refreshFromProvider is called.
 */
package com.tencent.mocmna.predownload.appinfo

import android.content.Context
import java.util.Queue

class AppInfoProviderQueue(
    appContext: Context,
    appInfoRepository: PersistentAppInfoQueue = PersistentAppInfoQueue(appContext)
) : Queue<AppInfo> by appInfoRepository {
    /**
     * This is the same object that the interface delegation targets, kept so that the explicit
     * overrides can reach it.
     */
    private val delegate = appInfoRepository

    /**
     * Reading this before it is set throws UninitializedPropertyAccessException.
     */
    lateinit var appInfoProvider: AppInfoProvider

    // adds everything the provider returns; true when it returned anything
    fun refreshFromProvider(): Boolean = appInfoProvider.appInfos
        .also { delegate.addAll(it) }
        .isNotEmpty()

    /**
     * Counts through the repository, so the count includes entries loaded from storage.
     */
    override val size: Int
        get() = count()

    override fun add(element: AppInfo): Boolean = addInfo(element)

    override fun contains(element: AppInfo): Boolean = containsInfo(element)

    override fun element(): AppInfo = firstInfo()

    override fun offer(element: AppInfo): Boolean = offerInfo(element)

    override fun peek(): AppInfo? = peekInfo()

    override fun poll(): AppInfo? = pollInfo()

    override fun remove(): AppInfo = removeFirstInfo()

    override fun remove(element: AppInfo): Boolean = removeInfo(element)

    fun addInfo(element: AppInfo): Boolean = delegate.add(element)

    fun containsInfo(element: AppInfo): Boolean = delegate.contains(element)

    fun count(): Int = delegate.size

    fun offerInfo(element: AppInfo): Boolean = delegate.offer(element)

    fun removeInfo(element: AppInfo): Boolean = delegate.remove(element)

    override fun clear() = delegate.clear()

    override fun addAll(elements: Collection<AppInfo>): Boolean = delegate.addAll(elements)

    override fun containsAll(elements: Collection<AppInfo>): Boolean = delegate.containsAll(elements)

    fun firstInfo(): AppInfo = delegate.element()

    fun peekInfo(): AppInfo? = delegate.peek()

    fun pollInfo(): AppInfo? = delegate.poll()

    fun removeFirstInfo(): AppInfo = delegate.remove()

    override fun isEmpty(): Boolean = delegate.isEmpty()

    override fun iterator(): MutableIterator<AppInfo> = delegate.iterator()

    override fun removeAll(elements: Collection<AppInfo>): Boolean = delegate.removeAll(elements)

    override fun retainAll(elements: Collection<AppInfo>): Boolean = delegate.retainAll(elements)
}
