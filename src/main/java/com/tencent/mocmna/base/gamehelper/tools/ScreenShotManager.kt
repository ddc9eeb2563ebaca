/*
 * Keeps one process-wide screen-capture session. requestScreenShot stores the callback and starts
 * the system consent activity, unless a permission and a shotter already exist. The Activity must
 * forward its result to processActivityResult, which builds a ScreenShotter and reports granted,
 * denied or error. startShot, pauseShot and resumeShot act on that shotter and do nothing while
 * there is none. releaseScreenShot stops and drops it.
 */
package com.tencent.mocmna.base.gamehelper.tools

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjectionManager
import android.os.Build
import java.lang.ref.SoftReference
import unnamed.Logger

@SuppressLint("StaticFieldLeak")
object ScreenShotManager {
    private val NAME = "ScreenShotManager:::"
    /**
     * Replaced on every requestScreenShot call, so results go to the most recent caller's
     * callback.
     */
    private var mPermissionCallback: PermissionCallback? = null
    /**
     * Set after a shotter is built. releaseScreenShot clears mShotter but leaves this true, so the
     * next requestScreenShot shows the consent screen again while hasShotPermission still returns
     * true.
     */
    private var mHasShotPermission: Boolean = false
    private var mActivityRef: SoftReference<Activity>? = null
    private var mShotter: ScreenShotter? = null
    /**
     * Used both to launch the consent activity and to pick its result out in
     * processActivityResult.
     */
    const val REQUEST_MEDIA_PROJECTION = 1011

    interface PermissionCallback {
        fun onGranted(msg: String)
        fun onDenied(msg: String)
        fun onError(msg: String)
    }

    private fun getActivity(): Activity? {
        return if(mActivityRef !=null) mActivityRef!!.get() else null
    }

    fun releaseScreenShot(){
        if(mShotter!=null){
            mShotter!!.stopScreenShot()
        }


        mShotter = null
    }

    //中断截屏
    fun pauseShot() {
        if(mShotter!=null){
            mShotter!!.pause()
        }
    }

    //恢复截屏
    fun resumeShot() {
        if(mShotter!=null){
            mShotter!!.resume()
        }
    }

    fun startShot(listener: ScreenShotter.ShotListener?) {
        Logger.logWarn(NAME + "startShot: " + mShotter)
        // The listener is wrapped in a ShotListenerForwarder. Without a shotter, nothing is
        // started beyond the log line.
        mShotter?.startScreenShot(ShotListenerForwarder(listener))

    }


    /**
     * 请求截屏权限
     */
    fun requestScreenShot(act: Activity, permissionCallback: PermissionCallback?){
        mPermissionCallback = permissionCallback
        // A repeat request while a shotter exists reports granted at once, without showing the
        // consent screen.
        if(mHasShotPermission && mShotter!=null ){
            if(mPermissionCallback!=null){
                mPermissionCallback!!.onGranted("截屏权限已授予")
            }
            Logger.logWarn(NAME + " requestScreenShot  has permission ")
            return
        }

        mActivityRef = SoftReference<Activity>(act)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            val mediaProjectionManager = getActivity()
                ?.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
            val permissionIntent = mediaProjectionManager.createScreenCaptureIntent()
            if (permissionIntent != null) {
                getActivity()?.startActivityForResult(permissionIntent, ScreenShotManager.REQUEST_MEDIA_PROJECTION)
            }
        } else {
            // Below Lollipop there is no MediaProjection API, so only onError fires and no
            // activity is started.
            if(mPermissionCallback!=null){
                mPermissionCallback!!.onError("版本过低 (低于5.0), 无法截屏")
            }
        }
    }

    fun hasShotPermission(): Boolean {
        return mHasShotPermission
    }

    /**
     * ** 使用前请先调用 requestScreenShot,
     *   处理在新的activity 返回后的回调 **
     */
    fun processActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results with other request codes are ignored, so the Activity can pass every result
        // here.
        if (requestCode == ScreenShotManager.REQUEST_MEDIA_PROJECTION) {
            Logger.logFatal(NAME.toString() + "processActivityResult resultCode:" + resultCode + ", mActivity:" + getActivity())
            // Only RESULT_OK with a non-null intent builds a shotter. RESULT_CANCELED reports
            // onDenied, and any other code, or OK without data, reports onError.
            if (resultCode == Activity.RESULT_OK && data != null) {
                // If the constructor throws, the error is logged and onError fires; the
                // permission flag is unchanged.
                try {
                    // The soft reference may have been cleared while the consent screen was open.
                    // In that case no shotter is built, and onError fires.
                    if(getActivity()!=null){
                        mShotter = ScreenShotter(getActivity()!!, resultCode, data)
                        Logger.logFatal(NAME.toString() + "processActivityResult mShotter:" + mShotter)

                        mHasShotPermission = true
                        if(mPermissionCallback!=null){
                            mPermissionCallback!!.onGranted("截屏权限已授予")
                        }
                    }else{
                        if(mPermissionCallback!=null){
                            mPermissionCallback!!.onError("截屏权限异常，游戏状态识别失败")
                        }
                    }
                } catch (e: Exception) {
                    Logger.logFatal(NAME.toString() + "processActivityResult e:" + e.message)
                    if(mPermissionCallback!=null){
                        mPermissionCallback!!.onError("截屏权限异常，游戏状态识别失败")
                    }
                }

            } else if (resultCode == Activity.RESULT_CANCELED) {
                if(mPermissionCallback!=null){
                    mPermissionCallback!!.onDenied("截屏权限未授予，游戏状态识别失败")
                }
            } else {
                if(mPermissionCallback!=null){
                    mPermissionCallback!!.onError("截屏权限异常，游戏状态识别失败")
                }
            }


        }
    }

}
