/*
 * Wraps location checks and requests for one activity, held only weakly so the helper does not
 * keep it alive. Permission and settings requests go through a StartActivityCallbackFragment
 * attached to that activity, which hands results back to the caller's callback later. When the
 * activity has been collected, both checks report true and both requests do nothing, so the
 * callback never runs.
 */
package com.tencent.mocmna.diagnose.router.gps

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.provider.Settings
import android.support.v4.app.FragmentActivity
import android.support.v4.content.ContextCompat
import android.support.v4.content.PermissionChecker
import unnamed.Logger
import java.lang.ref.WeakReference

class GpsHelper(activity: FragmentActivity) {

    companion object {
        private const val TAG = "GPSHelper"
        /**
         * Request code for the permission request, and the key of its result callback in the
         * fragment.
         */
        private const val REQUEST_CODE = 2333
    }

    private val activityRef = WeakReference(activity)

    /**
     * Returns true when the activity is gone, as well as when the permission is granted.
     */
    fun hasFineLocationPermission():Boolean{
        return activityRef.get()?.let{
            ContextCompat.checkSelfPermission(
                    it,
                    Manifest.permission.ACCESS_FINE_LOCATION
            ) == PermissionChecker.PERMISSION_GRANTED
        }?: true
    }

    fun isLocationEnabledOrDefault():Boolean{
        return activityRef.get()?.let{
            isLocationEnabled(it)
        }?: true
    }

    /**
     * The callback is registered before the request, so no result can arrive unmatched. It
     * receives true only when the permission is granted under REQUEST_CODE.
     */
    fun requestLocationPermission(requestCallback : (Boolean) -> Unit){
        Logger.logWarn("$TAG requestLocationPermission")
        activityRef.get()?.let{activity->
            StartActivityCallbackFragment
                    .getOrCreate(activity)
                    .also { fragment->
                        fragment.registerStartActivityResultCallback(REQUEST_CODE){ resultCode, _ ->
                            requestCallback(PackageManager.PERMISSION_GRANTED == resultCode)
                        }
                    }
                    .also {fragment->
                        fragment.requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), REQUEST_CODE)
                    }

        }
    }


    fun requestEnableLocation(requestCallback : (Boolean) -> Unit){
        Logger.logWarn("$TAG requestEnableLocation")
        // The check is registered before the settings screen opens, and the fragment runs it on
        // its next resume. The callback therefore receives whether a location provider is on after
        // the user returns, not anything the settings screen reports.
        activityRef.get()?.let{activity ->
            StartActivityCallbackFragment
                    .getOrCreate(activity)
                    .also {
                        it.registerStartActivityCallback(
                               resultChecker = ::isLocationEnabled,
                                startActivityCallback = requestCallback
                        )
                    }
                    .also {
                        it.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                    }
        }
    }

    /**
     * True when either the GPS or the network provider is enabled.
     */
    private fun isLocationEnabled(context: Context):Boolean{
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ||
                manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }


}
