package com.tencent.mna.router

import com.tencent.mna.lib.ui.utils.ToastUtil
import com.tencent.mna.user.MnaUser
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import com.tencent.mna.user.right.RightListViewModel
import com.tencent.mna.webview.WebPageActivity
import com.tencent.mocmna.framework.MnaContext
import com.tencent.mocmna.framework.base.activity.ActivityStack
import com.zallalia.android.lib.router.RouteTable
import com.zallalia.android.lib.router.annotation.Module
import unnamed.Logger

/**
 * Opens screens by route key. Keys come from the RouterMapping_* tables and from the @Module
 * annotation of the manifest's activities. A final URL names a route and its string extras:
 * "mna://key?name=value&...".
 */
object MnaRouter {
    const val SCHEME = "mna"

    /** Keys of the generated RouterMapping_* tables; those not in the build are skipped. */
    private val mappings = arrayOf(
        "AccDownload",
        "VideoRecord",
        "about",
        "ads_activity",
        "applist",
        "bandSpeedTest",
        "cameraScan",
        "camera_infrared",
        "cameraguide",
        "esports",
        "featurelab",
        "floatingWindowAuth",
        "helper",
        "herovideo",
        "imageviewer",
        "keepalive",
        "kolvideo",
        "main",
        "mysub",
        "myvideo",
        "networkinfo",
        "notification",
        "ping",
        "playvideo",
        "pvpinfodetail",
        "query",
        "regYDZY",
        "router",
        "routerinfoport",
        "searchvideo",
        "setting",
        "settingguide",
        "switch",
        "switch_guide",
        "tencentNews",
        "trace",
        "unicom_older_user_entrance",
        "unicom_service",
        "unicom_service_order",
        "video",
        "videosection",
        "wxAcc",
        "ydzy_instruction"
    )

    /** Fills the route table: the generated mappings, then each annotated manifest activity. */
    fun initRouter() {
        for (name in mappings) {
            try {
                Class.forName("com.zallalia.android.lib.router.stub.RouterMapping_$name").getMethod("map").invoke(null)
            } catch (e: ClassNotFoundException) {
                // not in the build
            }
        }
        registerManifestModules()
    }

    private fun registerManifestModules() {
        val context = MnaContext.applicationContext
        val activities = try {
            context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_ACTIVITIES).activities
        } catch (e: PackageManager.NameNotFoundException) {
            null
        } ?: return
        for (info in activities) {
            val cls = try {
                Class.forName(info.name)
            } catch (e: ClassNotFoundException) {
                continue
            }
            val module = cls.getAnnotation(Module::class.java) ?: continue
            if (RouteTable.getActivityClass(module.value) == null && Activity::class.java.isAssignableFrom(cls)) {
                @Suppress("UNCHECKED_CAST")
                RouteTable.register(module.value, cls as Class<out Activity>)
            }
        }
    }

    /** The shown screen of this application to start from, if any (not one that is finishing). */
    private fun topActivity(): Activity? = ActivityStack.getTopActivity()
        ?.takeUnless { it.isFinishing || it.application !== MnaContext.applicationContext }

    fun open(key: String): Boolean = open(key, null as Bundle?)

    fun open(key: String, args: Map<String, String>?): Boolean {
        val bundle = Bundle()
        args?.forEach { (name, value) -> bundle.putString(name, value) }
        return open(key, bundle)
    }

    /** Starts the activity of the route key with the extras; false when the key is unknown. */
    fun open(key: String, extras: Bundle?): Boolean {
        val cls = RouteTable.getActivityClass(key)
        if (cls == null) {
            Logger.logWarn("MnaRouter: no route for $key")
            return false
        }
        val top: Activity? = topActivity()
        val context: Context = top ?: MnaContext.applicationContext
        val intent = Intent(context, cls)
        if (extras != null) {
            intent.putExtras(extras)
        }
        if (top == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
        return true
    }

    /** Shows a web page under a title bar; callers may pass the address encoded (Uri.encode). */
    fun openWebPage(url: String): Boolean {
        val top: Activity? = topActivity()
        val context: Context = top ?: MnaContext.applicationContext
        val intent = Intent(context, WebPageActivity::class.java)
        intent.putExtra("url", Uri.decode(url))
        if (top == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
        return true
    }

    /** A streamer's video list; the page decodes id and name as route-URL values. */
    @JvmOverloads
    fun openKOLPage(id: String, name: String, appid: String? = null): Boolean =
        open("kolvideo", videoPageArgs(id, name, appid))

    /** A hero's video list; the page decodes id and name as route-URL values. */
    @JvmOverloads
    fun openHeroPage(id: String, name: String, appid: String? = null): Boolean =
        open("herovideo", videoPageArgs(id, name, appid))

    private fun videoPageArgs(id: String, name: String, appid: String?): Map<String, String> {
        val args = hashMapOf("id" to Uri.encode(id), "name" to Uri.encode(name))
        if (appid != null) {
            args["appid"] = appid
        }
        return args
    }

    /** The final URL of a route key and its extras; the values go in as given. */
    fun getFinalURL(key: String, args: Map<String, String>?): String {
        val sb = StringBuilder("$SCHEME://").append(key)
        var sep = '?'
        args?.forEach { (name, value) ->
            sb.append(sep).append(name).append('=').append(value)
            sep = '&'
        }
        return sb.toString()
    }

    /** Opens a final URL: a route with its extras, or a web address as a web page. */
    fun openFinalURL(url: String): Boolean {
        val uri = Uri.parse(url)
        return when (uri.scheme?.lowercase()) {
            SCHEME -> {
                val bundle = Bundle()
                for (name in uri.queryParameterNames) {
                    bundle.putString(name, uri.getQueryParameter(name))
                }
                open(uri.host ?: "", bundle)
            }
            "http", "https" -> openWebPage(Uri.encode(url))
            else -> {
                Logger.logWarn("MnaRouter: bad final url $url")
                false
            }
        }
    }

    /**
     * The right needed by the screen an intent starts: its "right" extra, else its route key
     * (@Module). A screen whose key is no right of the server's list needs none (RIGHT_TYPE_HAS).
     */
    fun hasRight(intent: Intent?): Int {
        val key = intent?.getStringExtra("right")
            ?: intent?.component?.className?.let { name ->
                try {
                    Class.forName(name).getAnnotation(Module::class.java)?.value
                } catch (e: ClassNotFoundException) {
                    null
                }
            }
            ?: return RightListViewModel.RIGHT_TYPE_HAS
        val listed = RightListViewModel.rightListLiveData.value?.any { it.right == key } ?: false
        return if (listed) hasRight(key) else RightListViewModel.RIGHT_TYPE_HAS
    }

    /** RIGHT_TYPE_HAS when the user may use the right, else RIGHT_TYPE_GOLD_BAD or RIGHT_TYPE_HAS_NOT. */
    fun hasRight(right: String): Int = RightListViewModel.getRightType(right)

    /** Tells the user why a right check failed. */
    fun showRightToast(type: Int) {
        when (type) {
            RightListViewModel.RIGHT_TYPE_GOLD_BAD -> MnaContext.showToastJustAPPFront("金币不足，无法使用该特权")
            RightListViewModel.RIGHT_TYPE_HAS -> Unit
            else -> MnaContext.showToastJustAPPFront("您还没有该特权")
        }
    }

    /** Opens a final URL for a notice or banner; the web page it opens carries the login cookies itself. */
    fun openFinalURLAndTempAuthorize(url: String): Boolean = openFinalURL(url)
}
