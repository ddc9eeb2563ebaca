package com.tencent.mocmna.predownload.result

object PreDownloadStates {

    const val STATE_INIT = 0

    const val STATE_WAITING = 1

    const val STATE_VALIDATING = 2

    const val STATE_DOWNLOADING = 3

    const val STATE_DOWNLOADED = 4

    const val STATE_INSTALLING = 5

    const val STATE_INSTALLED = 6

    const val STATE_FAILED = 7


    /**
     * These are data-class values, so == against them must match both fields; for example (4, 100)
     * matches but (4, 99) does not.
     */
    private val IDLE_STATE = PreDownloadState(STATE_WAITING, 0)

    fun getIdleState(): PreDownloadState = IDLE_STATE


    private val DOWNLOADED_STATE = PreDownloadState(STATE_DOWNLOADED, 100)

    fun getDownloadedState(): PreDownloadState = DOWNLOADED_STATE


    private val STARTING_STATE = PreDownloadState(STATE_INSTALLING, 0)

    fun getStartingState(): PreDownloadState = STARTING_STATE


    private val COMPLETED_STATE = PreDownloadState(STATE_FAILED, 100)

    fun getCompletedState(): PreDownloadState = COMPLETED_STATE

    private val PREPARED_STATE = PreDownloadState(STATE_INSTALLED, 0)

    fun getPreparedState(): PreDownloadState = PREPARED_STATE


}
