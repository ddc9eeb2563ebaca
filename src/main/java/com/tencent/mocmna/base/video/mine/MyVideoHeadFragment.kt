/*
 * Header fragment of the my-video screen, showing the logged-in user's avatar, nickname and level.
 * It binds the current login user when its view is created and then follows
 * MnaUser.mLoginUserLiveData through UserInfoObserver. It also wires the subscription title to the
 * mysub screen and fetches the first subscription page for HeadLoadCallback. Finally, it requests
 * the user's own info, which is delivered to VideoCountCallback.
 */
package com.tencent.mocmna.base.video.mine

import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.tencent.mna.MnaBaseFragment
import com.tencent.mna.api.bean.MnaBaseRequestParam
import com.tencent.mna.lib.utils.image.loadCircleCropImage
import com.tencent.mna.user.MnaUser
import com.tencent.mna.user.UserInfo
import com.tencent.mna.user.constant.LevelConstant
import com.tencent.mocmna.base.video.data.api.VideoListApi

import okhttp3.MediaType
import okhttp3.RequestBody

import unnamed.R
import unnamed.fetchMySubList

class MyVideoHeadFragment : MnaBaseFragment() {

    companion object {

        @JvmStatic
        fun newInstance(): MyVideoHeadFragment {
            val args = Bundle()
            val fragment = MyVideoHeadFragment()
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun onUserInfoChanged(fragment: MyVideoHeadFragment, info: UserInfo?) {
            fragment.bindUserInfo(info)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_my_head, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds any user who is already logged in right away; the observer below, tied to this
        // fragment's lifecycle, handles later changes.
        val userInfo = MnaUser.mLoginUserLiveData.value
        if (userInfo != null) {
            bindUserInfo(userInfo)
        }
        MnaUser.mLoginUserLiveData.observe(this, UserInfoObserver(this))
        setupListeners()
        loadSelfInfo()
    }

    /**
     * Every lookup here uses view!!, so this must only run while the fragment has a view. A null
     * user or an empty avatar URL falls back to the default icon, a missing nickname shows empty
     * text, and a missing level shows "Lv.0" with level 0's background.
     */
    private fun bindUserInfo(userInfo: UserInfo?) {
        val headUrl = userInfo?.head_icon_url
        if (userInfo != null && headUrl != null && headUrl.isNotEmpty()) {
            view!!.findViewById<ImageView>(R.id.head_icon).loadCircleCropImage(headUrl, R.drawable.default_head_icon, R.drawable.default_head_icon)
        } else {
            val headIcon = view!!.findViewById<ImageView>(R.id.head_icon)
            headIcon.setImageDrawable(ContextCompat.getDrawable(headIcon.context, R.drawable.default_head_icon))
        }
        view!!.findViewById<TextView>(R.id.nick_name).text = (userInfo?.nick_name?:"")
        val level = (userInfo?.level ?: 0)
        view!!.findViewById<TextView>(R.id.user_level).let {
            it.text = "Lv.${level}"
            it.background = LevelConstant.getLevelBgDrawable(level)
        }
    }

    /**
     * On becoming visible, the click listener is set again and the first subscription page is
     * refetched. setupListeners requires the view to exist at that point.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            setupListeners()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setupListeners() {
        view!!.findViewById<ConstraintLayout>(R.id.my_sub_list_title).setOnClickListener(MySubClickListener)
        val callback = HeadLoadCallback(this)
        // Page 0 with an empty score asks for the first page.
        fetchMySubList(0, "", callback)
    }

    private fun loadSelfInfo() {
        val param = MnaBaseRequestParam()
        param.action = "getSelfInfoData"
        // The request parameters are serialized to JSON and sent as the request body; the result
        // arrives asynchronously in VideoCountCallback.
        val body = RequestBody.create(MediaType.parse("application/json"), param.toJson())
        VideoListApi.apiService.getSelfInfo(body).enqueue(VideoCountCallback(this))
    }
}
