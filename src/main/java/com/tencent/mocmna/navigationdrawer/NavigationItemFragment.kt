/*
 * Hosts the navigation drawer as a card list. Item factories build SettingsData cards, two lazily
 * built lists hold them, and NavigationListData merges the lists for display. In onViewCreated,
 * three LiveData observers attach to the fragment lifecycle; each one flips itemIsNew on a fixed
 * item of those lists and calls listData.refresh(). The lists are built once per fragment, so the
 * observers and every loadData call share the same item instances, and each badge change carries
 * into the next posted list.
 */
package com.tencent.mocmna.navigationdrawer

import android.os.Bundle
import android.view.View
import com.tencent.mna.user.MnaUser
import com.tencent.mna.user.right.RightListViewModel
import com.tencent.mocmna.base.card.CardLiveData
import com.tencent.mocmna.base.card.CardItem
import com.tencent.mocmna.base.card.CardType
import com.tencent.mocmna.base.card.MnaBaseListFragment
import unnamed.R
import unnamed.SettingsData
import unnamed.StatusLiveData

/**
 * Fragment with actual actionMenu items (list of cards).
 * Action menu lifecycle rules:
 * - this fragment observes user, right and status live data
 * - this fragment lists action menu cards relay on current user and right
 *
 */
class NavigationItemFragment : MnaBaseListFragment() {
    /**
     * Both lists are built on first access by their suppliers, and later reads return the same
     * item objects that the observers mutate.
     */
    internal val mLoginList: ArrayList<CardItem> by lazy(LoginItemsSupplier(this))
    internal val mCommonList: ArrayList<CardItem> by lazy(CommonItemsSupplier(this))
    /**
     * Shared by getAdapter and all three observers, which call refresh on it after changing a
     * badge.
     */
    internal val listData = NavigationListData(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each owner wraps a getter that returns this fragment's lifecycle, so LiveData stops
        // delivering updates once the fragment is destroyed.
        MnaUser.mLoginUserLiveData.observe(LifecycleOwnerAdapter(LoginLifecycleGetter(this)),
                LoginObserver(this))
        RightListViewModel.rightListLiveData.observe(LifecycleOwnerAdapter(RightLifecycleGetter(this)),
                RightListObserver(this))
        StatusLiveData.instance.observe(LifecycleOwnerAdapter(StatusLifecycleGetter(this)),
                StatusObserver(this))
    }

    companion object {
        fun newInstance(): NavigationItemFragment =
                NavigationItemFragment().apply {
                    // Gives the new fragment an empty arguments Bundle.
                    arguments = Bundle()
                }
    }

    /**
     * Declares a single card type, CardType.SETTINGS.
     */
    override fun getCardIds(): MutableList<Int> =
            mutableListOf(CardType.SETTINGS)

    /**
     * A tap on this item's header goes through LoginToProfileClickListener, and LoginObserver
     * toggles its new badge.
     */
    internal fun createTaskCenterItem(): SettingsData {
        return SettingsData("任务中心").apply {
            itemIconRes = R.drawable.side_user_new
            showDriver = true
            headerListener = LoginToProfileClickListener
        }
    }

    internal fun createRightCenterItem(): SettingsData {
        return SettingsData("特权中心").apply {
            itemIconRes = R.drawable.right_new
            showDriver = true
            // RightListObserver sets this item's new badge from RightListViewModel.hasNewRight().
            headerListener = RightClickListener
        }
    }

    internal fun createFeatureLabItem(): SettingsData {
        return SettingsData("加速实验室").apply {
            itemIconRes = R.drawable.acc_featurelab_new
            showDriver = true
            headerListener = FeatureLabClickListener
        }
    }

    internal fun createAccTutorialItem(): SettingsData {
        return SettingsData("加速防掉线教程").apply {
            itemIconRes = R.drawable.accmode_new
            showDriver = true
            // Unlike the other listeners, this one is a new instance per item, because it needs
            // the fragment to start an activity.
            headerListener = KeepAliveClickListener(this@NavigationItemFragment)
        }
    }

    internal fun createAboutItem(): SettingsData {
        return SettingsData("关于我们").apply {
            itemIconRes = R.drawable.about_new
            showDriver = true
            // StatusObserver sets this item's new badge, since it is at index 3 of the common
            // list.
            headerListener = AboutClickListener
        }
    }

    internal fun createSettingsItem(): SettingsData {
        return SettingsData("设置").apply {
            itemIconRes = R.drawable.menu_settings_new
            showDriver = true
            headerListener = SettingsClickListener
        }
    }

    /**
     * This item is added only when MnaContext.isDebug holds, and showDriver is left unset here.
     */
    internal fun createDebugItem(): SettingsData {
        return SettingsData("进入调试").apply {
            itemIconRes = R.drawable.menu_qa_new
            headerListener = HardyTestClickListener
        }
    }

    /**
     * Returns the shared listData as the source of the cards.
     */
    override fun getAdapter(): CardLiveData<CardItem> = listData

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
