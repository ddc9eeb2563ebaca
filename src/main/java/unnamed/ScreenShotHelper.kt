/*
 * Wraps ScreenShotManager with a running flag and a shared listener list. startShot sets the flag
 * and passes a new ShotResultDispatcher, which reads listeners to deliver each result. releaseShot
 * clears the flag, and resumeOrStartShot resumes when the flag is set and starts otherwise.
 * pauseShot leaves the flag set, so a later resumeOrStartShot resumes rather than restarts.
 */
package unnamed

import android.graphics.Bitmap
import com.tencent.mocmna.base.gamehelper.tools.ScreenShotManager

object ScreenShotHelper {
    //log tag
    internal var logTag = "GameScreenShot->"
    //截屏状态
    private var shotRunning = false
    //总列表
    internal val listeners = mutableListOf<ShotListener>()

    interface ShotListener {
        fun onShot(bitmap: Bitmap?)
    }

    fun addListener(listener: ScreenShotHelper.ShotListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        } else {
            logWarn("$logTag had add")
        }
    }

    fun removeListener(listener: ScreenShotHelper.ShotListener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener)
        } else {
            logWarn("$logTag not add")
        }
    }

    fun clearListeners() {
        listeners.clear()
    }

    fun startShot() {
        shotRunning = true
        // Each start passes a fresh ShotResultDispatcher, which fans results out to the listeners.
        ScreenShotManager.startShot(ShotResultDispatcher())
    }

    fun releaseShot() {
        shotRunning = false
        ScreenShotManager.releaseScreenShot()
    }

    fun resumeOrStartShot() {
        if (shotRunning) {
            ScreenShotManager.resumeShot()
        } else {
            startShot()
        }
    }

    fun pauseShot() {
        ScreenShotManager.pauseShot()
    }
}
