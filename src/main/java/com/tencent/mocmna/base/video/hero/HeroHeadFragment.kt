/*
 * Shows a round avatar and a nickname for a hero header, taken from the HeadInfo in a view model
 * shared through the host activity. A name given to newInstance is passed in the arguments bundle
 * and read back in onCreateView as the fallback nickname. Once the view exists, any value already
 * held is drawn at once, and HeroHeadObserver redraws on each later change.
 */
package com.tencent.mocmna.base.video.hero

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.tencent.mna.MnaBaseFragment
import com.tencent.mna.lib.utils.image.loadCircleCropImage
import com.tencent.mocmna.base.video.data.HeadInfo
import com.tencent.mocmna.base.video.data.HeroOrKolViewModel
import unnamed.R
import unnamed.Logger

class HeroHeadFragment : MnaBaseFragment() {

    /**
     * Fallback nickname; it stays empty if no arguments bundle was set.
     */
    private var headerName = ""

    companion object {
        /**
         * Lets HeroHeadObserver reach the private bindHeadInfo.
         */
        fun setHeadInfo(fragment: HeroHeadFragment, info: HeadInfo) {
            fragment.bindHeadInfo(info)
        }

        @JvmStatic
        fun newInstance(name: String) =
                HeroHeadFragment().apply {
                    val bundle = Bundle()
                    bundle.putString(HeroHeaderKeys.headerName, name)
                    arguments = bundle
                }
    }

    /**
     * Scoped to the host activity, so fragments of that activity get the same instance; the
     * fragment must be attached to a FragmentActivity when this is first read.
     */
    private val viewModel: HeroOrKolViewModel by lazy {
        ViewModelProviders.of(context as FragmentActivity).get(HeroOrKolViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        arguments?.apply {
            headerName = getString(HeroHeaderKeys.headerName, "")
        }
        return inflater.inflate(R.layout.fragment_hero_head, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Draws a value that is already present right away instead of waiting for the observer's
        // first delivery.
        viewModel.getHeroInfo().value?.let {
            bindHeadInfo(it)
        }
        Logger.logWarn("videoListFragment:VideoListHeadFragment$viewModel")
        viewModel.getHeroInfo().observe(HeroLifecycleOwner({ lifecycle }), HeroHeadObserver(this))
    }

    /**
     * Uses requireView, so it may only run while the fragment has a view.
     */
    private fun bindHeadInfo(info: HeadInfo) {
        if (info.headUrl.isNotEmpty()) {
            requireView().findViewById<ImageView>(R.id.head_icon)
                    .loadCircleCropImage(info.headUrl, R.drawable.default_head_icon, R.drawable.default_head_icon)
        } else {
            requireView().findViewById<ImageView>(R.id.head_icon)
                    .let {
                        it.setImageDrawable(ContextCompat.getDrawable(it.context, R.drawable.default_head_icon))
                    }
        }
        // An empty nickName falls back to headerName, e.g. nickName "" after newInstance("Foo")
        // shows Foo.
        requireView().findViewById<TextView>(R.id.nick_name).text = if (info.nickName.isEmpty()) {
            headerName
        } else {
            info.nickName
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
