/*
 * Shows a header with avatar, nickname, video, fan and popularity counts and a subscribe button,
 * drawn from the HeadInfo in a view model shared through the host activity. The name and id given
 * to newInstance travel in the arguments bundle and are read back in onCreateView. Once the view
 * exists, any held value is drawn at once, and KOLHeadObserver redraws on each later change. Every
 * draw installs a fresh SubscribeClickListener, which reaches the view model through
 * getViewModelOf.
 */
package com.tencent.mocmna.base.video.kol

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
import com.tencent.mna.video.api.action.VideoActionApi
import com.tencent.mocmna.base.video.data.HeadInfo
import com.tencent.mocmna.base.video.data.HeroOrKolViewModel
import unnamed.R
import unnamed.Logger

class KOLHeadFragment : MnaBaseFragment() {
    /**
     * Fallback nickname from the arguments; it stays empty when none were set.
     */
    private var headerName = ""
    private var headerId = ""
    companion object {
        /**
         * Gives SubscribeClickListener access to the private view model.
         */
        fun getViewModelOf(fragment: KOLHeadFragment) = fragment.viewModel
        fun setHeadInfo(fragment: KOLHeadFragment, info: HeadInfo) {
            fragment.bindHeadInfo(info)
        }

        @JvmStatic
        fun newInstance(name: String, id: String) =
                KOLHeadFragment().apply {
                    val bundle = Bundle()
                    bundle.putString(KolHeaderKeys.headerName, name)
                    bundle.putString(KolHeaderKeys.headerId, id)
                    arguments = bundle
                }
    }

    /**
     * Scoped to the host activity, so it is the instance other fragments of that activity get; the
     * fragment must be attached to a FragmentActivity on first read.
     */
    private val viewModel: HeroOrKolViewModel by lazy {
        ViewModelProviders.of(context as FragmentActivity).get(HeroOrKolViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        arguments?.apply {
            headerName = getString(KolHeaderKeys.headerName, "")
            headerId = getString(KolHeaderKeys.headerId, "")
        }
        return inflater.inflate(R.layout.fragment_kol_head, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Draws an existing value immediately rather than waiting for the observer's first
        // delivery.
        viewModel.getHeroInfo().value?.let {
            bindHeadInfo(it)
        }
        Logger.logWarn("videoListFragment:VideoListHeadFragment$viewModel")
        viewModel.getHeroInfo().observe(KOLLifecycleOwner({ lifecycle }), KOLHeadObserver(this))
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
        // An empty nickName falls back to the name passed to newInstance.
        requireView().findViewById<TextView>(R.id.nick_name).text = if (info.nickName.isEmpty()) {
            headerName
        } else {
            info.nickName
        }
        // Each count is shown after a fixed text label, e.g. videoCount 12 gives the label
        // followed by 12.
        requireView().findViewById<TextView>(R.id.publish_info).text = "视频数：${info.videoCount}"
        requireView().findViewById<TextView>(R.id.fans_title).text = "粉丝数：${info.fansCount}"
        requireView().findViewById<TextView>(R.id.liked_info).text = "人气值：${info.popularity}"
        requireView().findViewById<TextView>(R.id.subscribe).apply {
            // Each draw replaces the click listener with one that holds the info just drawn.
            setOnClickListener(SubscribeClickListener(this@KOLHeadFragment, info))
        }
        // Sets the button's look from info.subscribed.
        VideoActionApi.updateSub(requireView().findViewById<TextView>(R.id.subscribe), info.subscribed)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
