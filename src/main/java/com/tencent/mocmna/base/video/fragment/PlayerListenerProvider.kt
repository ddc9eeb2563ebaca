/*
 * Hands out a new AutoPlayListener on each invoke, passing itself so the listener can reach the
 * fragment through the public fragment field.
 */
package com.tencent.mocmna.base.video.fragment

import kotlin.jvm.functions.Function0
import com.kk.taurus.playerbase.event.OnPlayerEventListener as PlayerEventListener

internal class PlayerListenerProvider(val fragment: VideoListFragment) : Function0<PlayerEventListener> {

    override fun invoke(): PlayerEventListener = createPlayerListener()

    fun createPlayerListener(): PlayerEventListener = AutoPlayListener(this)
}
