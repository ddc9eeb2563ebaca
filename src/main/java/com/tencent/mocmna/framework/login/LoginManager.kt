/*
 * Keeps the sign-in state and sends sign-in events to callers. init stores the caller's
 * LoginCallback and puts a LoginForwarder on the library, which keeps results in
 * mLoginRetLiveData. loginOnPlatform runs success at once when already signed in; otherwise it
 * queues a one-shot CallbackLoginListener and asks the callback to show the sign-in UI.
 * notifyLogin stores a result, tells every permanent listener and, on success, fires and then
 * clears the queued ones.
 */
package com.tencent.mocmna.framework.login

import android.arch.lifecycle.MutableLiveData
import android.content.Intent
import com.tencent.mocmna.framework.MnaContext
import unnamed.Logger
import unnamed.LoginManager as LibLoginManager
import unnamed.Platform
import unnamed.UserListener
import unnamed.UserLoginRet
import unnamed.UserLoginRetStore
import unnamed.WakeupRet
import unnamed.WxLoginContracts

object LoginManager {

    var logTag = "MnaLogin ->"
        private set

    /**
     * Implemented by the caller; OnShowLogin is asked to present sign-in UI, with Platform.None
     * when no platform is chosen.
     */
    interface LoginCallback {
        fun OnShowLogin(platform: Platform)

        fun OnLoginNotify(ret: UserLoginRet)

        fun OnWakeupNotify(ret: WakeupRet)
    }

    /* 在 UserListener 中处理登录结果需要使用这个方法。*/
    internal val mLoginRetLiveData: MutableLiveData<UserLoginRet> by lazy { MutableLiveData<UserLoginRet>() }
    /* 监听所有登录信息变化 */
    private val loginListeners: ArrayList<UserListener> = ArrayList()
    /* 临时添加的监听器，在登录完成结果回收之后会释放 */
    private val pendingListeners: ArrayList<UserListener> = ArrayList()
    /**
     * Stays null until init gets a non-null callback; every show or forward call is skipped while
     * it is null.
     */
    internal var listener: LoginCallback? = null // 从调用方获取的登录数据回调

    /**
     * True only when a stored result has both ret and flag equal to 0; each read logs the stored
     * result.
     */
    val isLoggedIn: Boolean
        get() {
            val value = mLoginRetLiveData.value
            if (value != null) {
                Logger.logWarn("JYLogin : " + value)
                return (value.ret === 0
                        && value.flag === 0)
            }
            return false
        }

    /**
     * Never null: when nothing is stored, this returns a new empty UserLoginRet and does not store
     * it.
     */
    val loginRet: UserLoginRet
        get() =
            if (mLoginRetLiveData.value != null) {
                mLoginRetLiveData.value as UserLoginRet
            } else UserLoginRet()

    /** The user's id: the openId of the sign-in; "" when not signed in. */
    fun getUserId(): String = loginRet.openId ?: ""

    /**
     * Uses the platform held in the library's current user info.
     */
    fun showLogin() {
        val jyLogin = LibLoginManager.getInstance()
        val info = jyLogin.userInfo
        if (listener != null) {
            val plat = Platform.fromId(info.platform)
            listener!!.OnShowLogin(plat)
        }
    }

    fun login(successAction: () -> Unit, failedAction: () -> Unit) {
        loginOnPlatform(Platform.None, { successAction() }, { failedAction() })

    }

    fun loginWithCurrentPlatform(successAction: () -> Unit, failedAction: () -> Unit) {
        val jyLogin = LibLoginManager.getInstance()
        val plat = Platform.fromId(jyLogin.userInfo.platform)
        loginOnPlatform(plat, { successAction() }, { failedAction() })
    }

    /**
     * When signed in, successAction runs at once and no UI is shown. Otherwise each call queues
     * another listener, so two calls made before a result both fire. If no callback is set, the
     * listener is still queued but no UI appears.
     */
    fun loginOnPlatform(platform: Platform, successAction: () -> Unit, failedAction: () -> Unit) {
        Logger.logWarn("JYLogin : " + isLoggedIn)
        if (isLoggedIn) {
            successAction()
        } else {
            addPendingListener(CallbackLoginListener(
                    successAction = successAction,
                    failedAction = failedAction
            ))
            if (listener != null) {
                listener!!.OnShowLogin(platform)
            }
        }
    }


    fun showLoginDefault() {
        if (listener != null) {
            listener!!.OnShowLogin(Platform.None)
        }
    }

    fun showReloginToast() {
        MnaContext.showToastJustAPPFront("登录异常，请重新登录后重试~")
    }

    fun checkLogin() {
        LibLoginManager.getInstance().logout(true)
    }

    fun autoLogin() {
        Logger.logWarn(logTag + "autoLogin")
        LibLoginManager.getInstance().autoLogin()
    }

    fun handleLogin() {
        Logger.logWarn(logTag + "handleLogin")
        LibLoginManager.getInstance().handleLogin()
    }

    fun logout() {
        LibLoginManager.getInstance().recordBackTime()
    }

    fun handleIntent(data: Intent): Boolean {
        return LibLoginManager.getInstance().handleIntent(data)
    }

    /**
     * A null loginCallback keeps any earlier callback. Each call puts a new LoginForwarder on the
     * library after startAuth.
     */
    fun init(wxapi: WxLoginContracts.WxLoginCallbacks, wxDataHelper: UserLoginRetStore, loginCallback: LoginCallback?) {
        Logger.logWarn(logTag + "init")
        if (loginCallback != null) {
            listener = loginCallback
        }
        LibLoginManager.getInstance().startAuth(MnaContext.applicationContext, MnaContext.QQAppid, MnaContext.WXAppid, wxapi, wxDataHelper)
        LibLoginManager.getInstance().setUserListener(LoginForwarder())
    }

    /**
     * Stores a separate UserLoginRet filled by copyFrom, while listeners receive ret itself. A
     * failed result is stored too, so isLoggedIn turns false.
     */
    fun notifyLogin(ret: UserLoginRet) {
        var tempRet = UserLoginRet()
        tempRet.copyFrom(ret)
        mLoginRetLiveData.value = tempRet
        Logger.logWarn("notifyLogin：$ret")
        if (loginListeners.size > 0) {
            for (v in loginListeners) {
                // An exception from one listener is logged and does not stop the others.
                try {
                    v.OnLoginNotify(ret)
                } catch (e: Exception) {
                    Logger.logFatal("OnLoginNotify catch Exception")
                    e.printStackTrace()
                }


            }
        } else {
            Logger.logWarn("OnLoginNotify:none always listener to notify")
        }
        // For example, ret=0 and flag=0 fires and clears the queue, but ret=0 and flag=1 leaves
        // the queued listeners waiting for the next result.
        if (ret.ret === 0 && ret.flag === 0) {
            notifyPendingLogin(ret)
        }
    }

    fun notifyWakeup(ret: WakeupRet) {
        Logger.logWarn("notifyWakeup：$ret")
        if (loginListeners.size > 0) {
            for (v in loginListeners) {
                v.OnWakeupNotify(ret)
            }
        } else {
            Logger.logWarn("OnLoginNotify:none listener to notify")
        }
        // Queued listeners hear the wakeup but stay queued, because only notifyPendingLogin clears
        // them.
        if (pendingListeners.size > 0) {
            for (v in pendingListeners) {
                v.OnWakeupNotify(ret)
            }
        } else {
            Logger.logWarn("OnLoginNotify:none listener to notify")
        }
    }

    fun notifyPendingLogin(ret: UserLoginRet) {
        if (pendingListeners.size > 0) {
            for (v in pendingListeners) {
                try {
                    v.OnLoginNotify(ret)
                } catch (e: Exception) {
                    Logger.logFatal("OnLoginNotify catch Exception")
                    e.printStackTrace()
                }

            }
            // 通知完成后会话结束，监听器全部释放掉
            pendingListeners.clear()
        } else {
            Logger.logWarn("OnLoginNotify:none listener to notify")
        }
    }

    /**
     * Duplicates are allowed, so a listener added twice is notified twice.
     */
    fun addLoginListener(listener: UserListener) {
        loginListeners.add(listener)
    }

    fun removeLoginListener(listener: UserListener) {
        // remove drops only the first match, so a listener added twice needs two removals.
        if (loginListeners.contains(listener)) {
            loginListeners.remove(listener)
        }
    }

    // 添加一次性有效的监听，触发后自动释放
    fun addPendingListener(listener: UserListener) {
        pendingListeners.add(listener)
    }
}
