/*
 * Receives screenshot results and forwards them to ScreenShotHelper's listeners. A non-null image
 * is converted once, and the same Bitmap goes to every listener. A null image is passed on as a
 * null bitmap, so listeners must handle both cases.
 */
package unnamed

import android.graphics.Bitmap
import android.media.Image
import com.tencent.mocmna.base.gamehelper.tools.ImageUtils
import com.tencent.mocmna.base.gamehelper.tools.ScreenShotter

class ShotResultDispatcher : ScreenShotter.ShotListener {
    /**
     * onFinish only logs; listeners get no finish callback.
     */
    override fun onFinish() {
        logWarn("${ScreenShotHelper.logTag} onFinish")
    }

    override fun onResult(image: Image?) {
        logError("${ScreenShotHelper.logTag} onResult ${image != null} ")
        if (image != null) {
            val bitmap = ImageUtils.imageToBitmap(image)
            for (listener in ScreenShotHelper.listeners) {
                listener.onShot(bitmap = bitmap)
            }
        } else {
            for (listener in ScreenShotHelper.listeners) {
                listener.onShot(bitmap = null)
            }
        }
    }
}
