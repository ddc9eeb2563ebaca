/*
 * Holds a duplicate-free list of state listeners and fans one state-change event out to them. When
 * the invite switch reads 1, notifyListeners plays the friend-invite announcement before the loop,
 * so it plays even when no listener is registered.
 */
package unnamed

object GameStateNotifier {
    interface StateListener {
        fun onStateChanged()
    }

    private var tag = javaClass.name

    //总列表
    private val listeners = mutableListOf<StateListener>()

    fun addListener(listener: StateListener) {
        // A duplicate is only logged and not added, so each listener gets one callback per
        // notification.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        } else {
            logWarn("$tag had add")
        }
    }

    fun removeListener(listener: StateListener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener)
        } else {
            logWarn("$tag not add")
        }
    }

    fun clearListeners() {
        listeners.clear()
    }

    /**
     * 回调所有listener
     */
    fun notifyListeners() {
        if (GameHelperSwitches.getInviteStatus() == 1) {
            VoiceAnnouncer.announceFriendInvite()
        }
        for (listener in listeners) {
            listener.onStateChanged()
        }
    }

}
