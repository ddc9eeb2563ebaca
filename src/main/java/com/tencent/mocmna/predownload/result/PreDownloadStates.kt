/*
 * Defines the integer state codes and shared preset PreDownloadState instances that pair a code
 * with a progress percent.
 */
package com.tencent.mocmna.predownload.result

object PreDownloadStates {

    const val STATE_INIT = 0

    const val STATE_WAITING = 1

    const val STATE_DOWNLOADING = 2

    const val STATE_PAUSED = 3

    const val STATE_DOWNLOADED = 4

    const val STATE_FAILED = 5

    const val STATE_INSTALLED = 6

    const val STATE_UNPACKED = 7


    /**
     * Idle uses the waiting code at 0 percent, not STATE_INIT.
     */
    private val IDLE_STATE = PreDownloadState(STATE_WAITING, 0)

    fun getIdleState(): PreDownloadState = IDLE_STATE


    private val DOWNLOADED_STATE = PreDownloadState(STATE_DOWNLOADED, 100)

    fun getDownloadedState(): PreDownloadState = DOWNLOADED_STATE


    private val FAILED_STATE = PreDownloadState(STATE_FAILED, 0)

    fun getFailedState(): PreDownloadState = FAILED_STATE


    private val UNPACKED_STATE = PreDownloadState(STATE_UNPACKED, 100)

    fun getUnpackedState(): PreDownloadState = UNPACKED_STATE

    /**
     * Prepared uses the installed code at 0 percent, and PreDownloadResult.isPreDownloaded accepts
     * it alongside the downloaded preset.
     */
    private val PREPARED_STATE = PreDownloadState(STATE_INSTALLED, 0)

    fun getPreparedState(): PreDownloadState = PREPARED_STATE


}
