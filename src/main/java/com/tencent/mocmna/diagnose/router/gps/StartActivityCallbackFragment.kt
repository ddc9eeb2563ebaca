/*
 * Gives non-UI code a place to receive activity results and permission answers. A fragment without
 * a view is added to the activity once and reused, and callers register callbacks on it before
 * starting a request. Settings checks come from one pending record run on the next resume.
 * Permission answers and activity results are dispatched by request code through a sparse array.
 */
package com.tencent.mocmna.diagnose.router.gps

import android.content.Intent
import android.content.pm.PackageManager
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.util.SparseArray
import unnamed.Logger

class StartActivityCallbackFragment : Fragment(){

    companion object {

        private var tag = StartActivityCallbackFragment::class.java.simpleName

        private fun createFragment() = StartActivityCallbackFragment()

        /**
         * Looks the fragment up by its tag and, if it is absent, adds a new one with commitNow so
         * it is attached before the caller registers anything.
         */
        fun getOrCreate(activity: FragmentActivity): StartActivityCallbackFragment {
            return activity.supportFragmentManager.let { manager ->
                manager.findFragmentByTag(tag).let {
                    (it as? StartActivityCallbackFragment)?: createFragment().also { create->
                        manager.beginTransaction().add(create, tag).commitNow()
                    }
                }
            }
        }
    }

    /**
     * Holds at most one pending settings check; a new registration replaces the old one.
     */
    private var callbackRecord : StartActivityCallbackRecord? = null
    private val resultCallbacks : SparseArray<(Int,Intent?) -> Unit> = SparseArray<(Int,Intent?) -> Unit>()


    fun registerStartActivityCallback(
            resultChecker: ((FragmentActivity) -> Boolean),
            startActivityCallback: ((Boolean) -> Unit)){
        Logger.logWarn("${StartActivityCallbackFragment.tag} registerStartActivityCallback")
        callbackRecord = StartActivityCallbackRecord(
                resultChecker = resultChecker,
                startActivityCallback = startActivityCallback
        )
    }

    override fun onResume() {
        Logger.logWarn("${StartActivityCallbackFragment.tag} onResume")
        super.onResume()
        // The record runs once against the current activity and is then cleared, so later resumes
        // do nothing until the next registration.
        callbackRecord?.let{
            it.startActivityCallback(it.resultChecker(activity!!))
        }
        callbackRecord = null
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Logger.logWarn("${StartActivityCallbackFragment.tag} onActivityResult")
        super.onActivityResult(requestCode, resultCode, data)
        // An unknown request code falls back to a callback that only logs.
        resultCallbacks
                .get(requestCode){ _ :Int,_:Intent? ->
                    Logger.logWarn("${StartActivityCallbackFragment.tag} Can not find match MnaUserInfoCallback for requestCode: " +
                            "$requestCode")
                }
                .invoke(resultCode,data)
    }

    /**
     * A permission answer reaches the result callback of its request code with the first grant
     * result as the result code.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grant array counts as denied, while a first result of PERMISSION_GRANTED passes
        // 0 on as the result code.
        onActivityResult(requestCode, grantResults.firstOrNull() ?: PackageManager.PERMISSION_DENIED, null)
    }

    fun registerStartActivityResultCallback(requestCode:Int,StartActivityForResultCallback:(Int,Intent?) -> Unit){
        Logger.logWarn("${StartActivityCallbackFragment.tag} registerStartActivityResultCallback")
        // A later registration under the same code replaces the earlier callback, and this class
        // never removes entries.
        resultCallbacks.put(requestCode,StartActivityForResultCallback)
    }
}
