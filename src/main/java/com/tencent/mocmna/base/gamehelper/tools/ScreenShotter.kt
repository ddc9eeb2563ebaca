package com.tencent.mocmna.base.gamehelper.tools

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.PixelFormat
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.Image
import android.media.ImageReader
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager
import java.lang.ref.SoftReference
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import unnamed.Logger

/**
 * 通过 MediaProjection 和 ImageReader 定时截屏
 */
class ScreenShotter(context: Context, resultCode: Int, data: Intent) {
    internal val tag = "Shotter::"
    /**
     * The Context may be reclaimed, and then context and mediaProjectionManager lose it.
     */
    private val contextRef: SoftReference<Context> = SoftReference(context)
    private val intervalMs: Long = 1000
    private val resultCode = resultCode
    private val resultData: Intent = data
    private var mediaProjection: MediaProjection? = null
    private var virtualDisplay: VirtualDisplay? = null
    /**
     * The sizes are landscape whatever the orientation: maxSide is used as width and minSide as
     * height.
     */
    private var maxSide = 0
    private var minSide = 0

    /**
     * 那游戏设定一个线程池吧, 只跑一个线程
     */
    private var executor: ScheduledExecutorService? = null
    private var scheduledTask: ScheduledFuture<*>? = null

    internal var imageReader: ImageReader? = null // 有泄漏, 没close???
    internal var shotListener: ShotListener? = null
    internal var paused: Boolean = false
    private var started = false

    interface ShotListener {
        fun onFinish()
        fun onResult(image: Image?)
    }


    private val context: Context?
        get() = contextRef.get()


    @get:TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private val mediaProjectionManager: MediaProjectionManager
        get() = context?.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager



    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun setupVirtualDisplay() {
        // Any previous display and projection are released first, so each setup creates both
        // afresh.
        release()

        if (mediaProjection == null) {
            // This uses the code and Intent handed to the constructor from the capture request.
            mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, resultData)
        }

        if (virtualDisplay == null) {
            // This needs imageReader, so init creates the reader before calling here. Frames are
            // maxSide x minSide at the screen density.
            virtualDisplay = mediaProjection!!.createVirtualDisplay("screen-mirror", maxSide, minSide, Resources.getSystem().displayMetrics.densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, imageReader!!.surface, null, null)
        }
    }


    /**
     * @Param 最好先关闭所有会调用的系统接口后再释放, release后再使用,需要重新setupVirtualDisplay
     */
    fun release() {
        if (virtualDisplay != null) {
            virtualDisplay!!.release()
            virtualDisplay = null
        }
        // MediaProjection exists only from Lollipop.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            if (mediaProjection != null) {
                mediaProjection!!.stop()
                mediaProjection = null
            }
        }
    }


    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getRealMetrics(displayMetrics)
            maxSide = displayMetrics.heightPixels.coerceAtLeast(displayMetrics.widthPixels)
            minSide = displayMetrics.heightPixels.coerceAtMost(displayMetrics.widthPixels)
            // With maxImages 1 the reader holds one frame, so each acquired image must be closed
            // before the next one. RGBA_8888 gives pixelStride 4 for imageToBitmap.
            imageReader = ImageReader.newInstance(maxSide, minSide, PixelFormat.RGBA_8888, 1)
        }

        // This runs after the reader exists and before an executor is available for
        // startScreenShot.
        setupVirtualDisplay()
        ensureExecutor()
    }

    private fun ensureExecutor() {
        stopTask()
        if (null == executor) {
            executor = Executors.newScheduledThreadPool(1)
        }
    }


    private fun stopTask() {
        // This does nothing unless a task was scheduled.
        if (executor != null && scheduledTask != null) {
            try {
                // A shut-down executor cannot be restarted, so it is dropped here and
                // ensureExecutor makes a new one.
                scheduledTask!!.cancel(true)    // 只能一次shutdown, 然后只能重新new!!!
                executor!!.shutdown()
                executor = null
                scheduledTask = null
            } catch (e: Exception) {
                Logger.logWarn("stopScreenShot exception:${e.message}")
            }
        }
    }


    /**
     * 只能satrt一次, 多线程执行, 要搞成单例
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Synchronized
    fun startScreenShot(onShotListener: ShotListener) {
        try {
            shotListener = onShotListener
            // Only the first call schedules. Later calls just replace the listener that the
            // running task reads.
            if (!started) {
                started = true

                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    //run every second with an initial delay of 0 seconds
                    val command = ScreenShotTask(this)
                    // The task starts at once and then runs every 1000 ms. Runs never overlap, and
                    // a slow run delays the next.
                    scheduledTask = executor?.scheduleAtFixedRate(command, 0, intervalMs, TimeUnit.MILLISECONDS)
                }
            }
        } catch (e: Exception) {
            Logger.logFatal("${tag}REC::: startScreenShot e:$e")
        }
    }


    fun stopScreenShot() {
        Logger.logWarn("stopScreenShot")
        // paused is set before teardown so a run firing meanwhile skips capture.
        paused = true

        release()
        // started stays true afterwards, so startScreenShot on this instance schedules nothing
        // again.
        stopTask()
    }


    fun pause() {
        // The projection and task stay alive. Runs just return early until resume.
        paused = true
    }

    fun resume() {
        paused = false
    }




}
