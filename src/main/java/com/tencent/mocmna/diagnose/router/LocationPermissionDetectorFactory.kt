/*
 * Builds a gesture detector whose confirmed single tap asks for fine location permission through
 * GpsHelper. Router info is then refreshed if the permission was granted and location is on, and
 * the location hint is updated otherwise. Double taps do nothing, and each call of the factory
 * returns a new detector.
 */
package com.tencent.mocmna.diagnose.router

import android.support.v4.view.GestureDetectorCompat
import android.view.GestureDetector
import android.view.MotionEvent

internal class LocationPermissionDetectorFactory(private val fragment: RouterDiagnoseFragment) : () -> GestureDetectorCompat {

    override fun invoke(): GestureDetectorCompat {
        return createGestureDetector()
    }

    fun createGestureDetector(): GestureDetectorCompat {
        return GestureDetectorCompat(fragment.context, GestureDetector.SimpleOnGestureListener()).also {
            it.setOnDoubleTapListener(
                    object : GestureDetector.OnDoubleTapListener {
                        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                            // The callback gets true only for a granted answer. The location check
                            // runs when the answer arrives, and it counts as on if the activity
                            // has been collected.
                            RouterDiagnoseFragment.peekGpsHelper(fragment).requestLocationPermission{
                                if(it &&
                                        RouterDiagnoseFragment.peekGpsHelper(fragment).isLocationEnabledOrDefault()
                                        ){
                                    RouterDiagnoseFragment.peekRouterViewModel(fragment).refreshRouterInfo()
                                }else{
                                    RouterDiagnoseFragment.updateLocationHint(fragment)
                                }
                            }
                            return false
                        }

                        override fun onDoubleTap(e: MotionEvent): Boolean {
                            return false
                        }

                        override fun onDoubleTapEvent(e: MotionEvent): Boolean {
                            return false
                        }

                    }
            )
        }
    }
}
