/*
 * Wraps an in-memory result set and mirrors it into private SharedPreferences as a set of JSON
 * strings. Construction loads the stored strings, drops entries that fail to parse or are invalid,
 * and restores downloading entries as paused. Each mutating call is synchronized on the instance,
 * changes the backing set, and then rewrites the whole stored set. Reads delegate straight to the
 * backing set.
 */
package com.tencent.mocmna.predownload.result

import android.content.Context
import android.content.SharedPreferences
import unnamed.GsonHelper

/**
 * A passed-in set keeps its existing elements, and the stored results are added to them.
 */
class SharedPrefsPreDownloadSet(
    appContext: Context,
    private val results: ReplaceableSet<PreDownloadResult> = ReplaceableHashSet()
) : ReplaceableSet<PreDownloadResult> {

    private val prefs: SharedPreferences = appContext.getSharedPreferences("PreDownloaderCache", Context.MODE_PRIVATE)

    init {
        synchronized(this) {
            // An entry that fails to parse becomes null and is filtered out before the validity
            // check.
            prefs.getStringSet(CacheKeys.PRE_DOWNLOAD_CACHES, emptySet())?.let {
                results.addAll(it.map {
                    try {
                        GsonHelper.fromJson(it, PreDownloadResult::class.java)
                    } catch (e: Exception) {
                        null
                    }
                }
                    .filterNotNull()
                    .filter { it.isValid() }
                    .map {
                        // results cached while downloading are restored as paused
                        if (PreDownloadStates.STATE_DOWNLOADING == it.preDownloadState.state) {
                            it.copy(preDownloadState = it.preDownloadState.copy(state = PreDownloadStates.STATE_PAUSED))
                        } else {
                            it
                        }
                    })
            }
        }
    }

    @Synchronized
    override fun replace(element: PreDownloadResult) {
        results.replace(element)
        persist()
    }

    @Synchronized
    fun addResult(element: PreDownloadResult): Boolean {
        // persist runs whether or not add changed the set, and the caller still gets add's own
        // result.
        return results.add(element).apply {
            persist()
        }
    }

    /**
     * Routing through addResult keeps the lock and the write to preferences.
     */
    override fun add(element: PreDownloadResult) = addResult(element)

    @Synchronized
    override fun addAll(elements: Collection<PreDownloadResult>): Boolean {
        return results.addAll(elements).apply {
            persist()
        }
    }

    @Synchronized
    override fun clear() {
        results.clear()
        persist()
    }

    @Synchronized
    fun removeResult(element: PreDownloadResult): Boolean {
        // For example, removing a result for an app that is not present returns false but still
        // rewrites the stored set.
        return results.remove(element).apply { persist() }
    }

    override fun remove(element: PreDownloadResult) = removeResult(element)

    @Synchronized
    override fun removeAll(elements: Collection<PreDownloadResult>): Boolean {
        return results.removeAll(elements).apply { persist() }
    }

    @Synchronized
    override fun retainAll(elements: Collection<PreDownloadResult>): Boolean {
        return results.retainAll(elements).apply { persist() }
    }

    @Synchronized
    private fun persist() {
        try {
            // The stored value is replaced with every current element. An element that fails to
            // serialize is left out. apply commits the write asynchronously.
            prefs.edit()
                .putStringSet(CacheKeys.PRE_DOWNLOAD_CACHES, results
                    .map {
                        try {
                            GsonHelper.toJson(it)
                        } catch (e: Exception) {
                            null
                        }
                    }
                    .filterNotNull()
                    .toSet())
                .apply()
        } catch (e: Exception) {
        }
    }

    override val size: Int
        get() = results.size

    override fun containsAll(elements: Collection<PreDownloadResult>) = results.containsAll(elements)

    fun containsResult(element: PreDownloadResult) = results.contains(element)

    override fun contains(element: PreDownloadResult) = containsResult(element)

    override fun isEmpty(): Boolean {
        return results.isEmpty()
    }

    /**
     * Removals made through this iterator change the backing set without calling persist.
     */
    override fun iterator() = results.iterator()
}
