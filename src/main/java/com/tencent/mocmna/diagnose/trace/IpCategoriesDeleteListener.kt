package com.tencent.mocmna.diagnose.trace

import android.widget.ImageView
import android.widget.TextView
import com.tencent.vpn.ui.DeletableAdapter

/**
 * Called when a row is deleted; hands that row's text to removeHost.
 */
class IpCategoriesDeleteListener(private val fragment: IpCategoriesFragment) : DeletableAdapter.OnDeleteListener {
    override fun onDelete(textView: TextView, imageView: ImageView) {
        fragment.tracePingViewModel.removeHost(textView.text.toString())
    }

}
