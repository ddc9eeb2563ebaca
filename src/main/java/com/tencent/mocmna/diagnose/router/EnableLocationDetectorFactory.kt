/*
 * Builds a gesture detector for the router diagnose fragment. A confirmed single tap shows the
 * dialog from RouterDiagnoseFragment.peekGuideDialog, and double taps do nothing. Each call of the
 * factory as a function builds a fresh detector.
 */
package com.tencent.mocmna.diagnose.router

import android.support.v4.view.GestureDetectorCompat
import android.view.GestureDetector
import android.view.MotionEvent

internal class EnableLocationDetectorFactory(private val fragment: RouterDiagnoseFragment) : () -> GestureDetectorCompat {

    override fun invoke(): GestureDetectorCompat {
        return createGestureDetector()
    }

    fun createGestureDetector(): GestureDetectorCompat {
        // A single tap is confirmed only after the double-tap timeout passes without a second tap,
        // so a double tap never opens the dialog.
        return GestureDetectorCompat(fragment.context, GestureDetector.SimpleOnGestureListener()).also {
            it.setOnDoubleTapListener(
                    object : GestureDetector.OnDoubleTapListener {
                        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                            RouterDiagnoseFragment.peekGuideDialog(fragment).show()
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
