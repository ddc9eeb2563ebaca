package com.tencent.mocmna.helper.update

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tencent.mna.MnaBaseFragment
import com.tencent.mna.update.MnaUpdateHelper
import unnamed.R

/** The about page's body: an entry that checks for a newer version. */
class AboutFragment : MnaBaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_about, container, false)
        view.findViewById<View>(R.id.about_check_update).setOnClickListener {
            activity?.let { MnaUpdateHelper.checkUpdateAndShowDialog(it, true) }
        }
        return view
    }

    companion object {
        @JvmStatic
        fun newInstance(): AboutFragment = AboutFragment()
    }
}
