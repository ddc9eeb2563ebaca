/*
 * Reacts to the pre-download switch by toggling the setting, showing a toast with the app name and
 * new state, and reporting that state under the given module and action.
 */
package com.tencent.mocmna.predownload.ui

import android.widget.CompoundButton
import com.tencent.mna.lib.ui.utils.ToastUtil
import com.tencent.mna.report.MnaReportHelper

internal class ToggleListener(
    private val fragment: PreDownloadFragment,
    private val appId: String,
    private val reportModule: String,
    private val reportAction: String
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // isChecked is ignored: the view model flips its stored state, and the toast and report
        // use the value read back afterwards.
        fragment.viewModel.toggleEnabled()
        val isEnable = true == fragment.viewModel.enabledLiveData.value
        ToastUtil.showShort(
            fragment.context,
            "${fragment.viewModel.getAppName(appId)}预下载已${if (isEnable) "打开" else "关闭"}"
        )
        MnaReportHelper.reportRightInfo(
            reportModule,
            reportAction, "0",
            isEnable.toString()
        )
    }
}
