/*
 * Lets the user edit the speed-test count and interval held in a RouterViewModel. The fields are
 * prefilled from the view model in onViewCreated. The right button writes back any value that
 * parses as an Int and then pops the fragment. The left button and the back key pop without
 * saving.
 */
package com.tencent.mocmna.diagnose.router

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import com.tencent.mna.MnaBaseFragment
import unnamed.R

class SettingsFragment : MnaBaseFragment(), View.OnClickListener {
    /**
     * Created on first use, which is in onViewCreated, through SettingsRouterViewModelProvider.
     */
    private val routerViewModel: RouterViewModel by lazy(SettingsRouterViewModelProvider(this))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageButton>(R.id.btn_left).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_title).text = "设置"
        requireView().findViewById<ImageButton>(R.id.btn_right).setImageResource(R.mipmap.confirm)
        requireView().findViewById<ImageButton>(R.id.btn_right).setOnClickListener(this)

        // Shows the current values, so an untouched field confirms back to the same number.
        requireView().findViewById<EditText>(R.id.et_speed_test_times).setText(routerViewModel.speedTestTimes.toString())
        requireView().findViewById<EditText>(R.id.et_speed_test_interval).setText(routerViewModel.speedTestInterval.toString())
    }

    override fun onClick(v: View?) {
        if (v == null) return

        when (v.id) {
            R.id.btn_left -> pop()
            R.id.btn_right -> {
                // toIntOrNull gives null for empty, non-numeric or out-of-range text, which leaves
                // the old value; each field is checked on its own, and zero or negative numbers
                // pass through.
                val times = requireView().findViewById<EditText>(R.id.et_speed_test_times).text.toString().toIntOrNull()
                if (times != null) routerViewModel.speedTestTimes = times

                val interval = requireView().findViewById<EditText>(R.id.et_speed_test_interval).text.toString().toIntOrNull()
                if (interval != null) routerViewModel.speedTestInterval = interval

                pop()
            }
            else -> {}
        }
    }

    /**
     * Returning true consumes the back press; like the left button, it pops without saving edits.
     */
    override fun onBackPressedSupport(): Boolean {
        pop()
        return true
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
