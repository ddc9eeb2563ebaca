/*
 * Creates a new LoadingDialog on the fragment's activity for each invoke, set not to be full
 * screen and to be cancellable by the user.
 */
package com.tencent.mocmna.base.video.fragment

import com.tencent.mna.lib.ui.dialog.LoadingDialog
import kotlin.jvm.functions.Function0

internal class LoadingDialogProvider(private val fragment: VideoListFragment) : Function0<LoadingDialog> {
    override fun invoke(): LoadingDialog = createLoadingDialog()

    fun createLoadingDialog(): LoadingDialog {
        val dialog = LoadingDialog(fragment.activity)
        dialog.setIsFullScreen(false)
        dialog.setCanCanceled(true)
        return dialog
    }
}
