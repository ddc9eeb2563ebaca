/*
 * Builds the reminder dialog that leads the user to the location settings. The positive button
 * opens the system location settings through GpsHelper and closes the dialog. Once the user
 * returns, router info is refreshed only if location is on and fine location permission is held;
 * otherwise the location hint is updated. The negative and close buttons only dismiss the dialog.
 */
package com.tencent.mocmna.diagnose.router

import com.tencent.mna.lib.ui.dialog.CustomDialog
import com.tencent.mna.lib.ui.dialog.OnDialogListener
import unnamed.R

internal class GpsGuideDialogFactory(private val fragment: RouterDiagnoseFragment) : () -> CustomDialog {
    override fun invoke(): CustomDialog {
        return createDialog()
    }

    fun createDialog(): CustomDialog{
        // Must run while the fragment is attached to an activity, since each activity!! throws
        // otherwise.
        return CustomDialog(fragment.activity!!)
                .setTitle(fragment.activity!!.getString(R.string.common_reminder_title))
                .setContent(fragment.activity!!.getString(R.string.diagnose_gps_disable_dialog_hint))
                .setPositive(fragment.activity!!.getString(R.string.settings))
                .setNegtive(fragment.activity!!.getString(R.string.cancel))
                .setSingle(false)
                .setOnClickBottomListener(object : OnDialogListener {
                    override fun onPositiveClick() {
                        // This callback runs later, on the callback fragment's next resume after
                        // the settings screen. The permission check happens at that point, not
                        // when the button is pressed.
                        RouterDiagnoseFragment.peekGpsHelper(fragment).requestEnableLocation {
                            if(RouterDiagnoseFragment.peekGpsHelper(fragment).hasFineLocationPermission() && it){
                                RouterDiagnoseFragment.peekRouterViewModel(fragment).refreshRouterInfo()
                            }else{
                                RouterDiagnoseFragment.updateLocationHint(fragment)
                            }
                        }
                        RouterDiagnoseFragment.peekGuideDialog(fragment).dismiss()
                    }

                    override fun onNegtiveClick() {
                        RouterDiagnoseFragment.peekGuideDialog(fragment).dismiss()
                    }

                    override fun onCloseClick() {
                        RouterDiagnoseFragment.peekGuideDialog(fragment).dismiss()
                    }

                })
    }
}
