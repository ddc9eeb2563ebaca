package unnamed

import android.arch.lifecycle.MutableLiveData

/** The app-wide status (see StatusInfo) that the drawer observes. */
class StatusLiveData private constructor() : MutableLiveData<StatusInfo>() {
    companion object {
        @JvmStatic
        val instance: StatusLiveData = StatusLiveData()
    }
}
