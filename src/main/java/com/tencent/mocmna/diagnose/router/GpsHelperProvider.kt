/*
 * Supplies a GpsHelper built on the fragment's activity, and throws if the fragment has no
 * activity when invoked.
 */
package com.tencent.mocmna.diagnose.router

import com.tencent.mocmna.diagnose.router.gps.GpsHelper

class GpsHelperProvider(private val fragment: RouterDiagnoseFragment): Function0<GpsHelper> {
    override fun invoke(): GpsHelper = GpsHelper(fragment.activity!!)
}
