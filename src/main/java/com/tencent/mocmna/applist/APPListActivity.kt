/*
 * Shows installed-app cards under three title-only tabs, starting on tab index 1. onCreate builds
 * the tabs and attaches a single AppListFragment, and the list is first filled in onResume, which
 * also posts a report of installed apps to ThreadManager. Tab taps reach fetchData through
 * TabSelectListener, which reads the matching AppListManager list, turns each record into a
 * GenericCardData and hands the result to the fragment.
 */
package com.tencent.mocmna.applist

import android.os.Bundle
import com.zallalia.android.lib.router.annotation.Module
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.tencent.mna.MnaBaseActivityWithAD
import com.tencent.mna.ext.ThreadManager
import com.tencent.mocmna.base.card.CardItem
import unnamed.AppListManager
import unnamed.GenericCardData

@Module("applist")
class APPListActivity  : MnaBaseActivityWithAD() {

    /**
     * Both icons are transparent, so each tab shows only its title.
     */
    inner class TabEntity (var title: String) : CustomTabEntity {

        override fun getTabUnselectedIcon(): Int {
            return R.color.transparent
        }

        override fun getTabSelectedIcon(): Int {
            return R.color.transparent
        }

        override fun getTabTitle(): String {
            return title
        }
    }

    private val mTabIDList = arrayOf("我的", "境内", "境外")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_list)

        initToolbar()

        var tabData = ArrayList<CustomTabEntity>().apply {
            for ((index, mTitle) in mTabIDList.withIndex()) {
                add(TabEntity(mTitle))
            }
        }

        findViewById<CommonTabLayout>(R.id.app_list_tab).let { tab ->
            tab.setTabData(tabData)
            // Index 1 is the second title, and fetchData maps it to tabType0Apps.
            tab.currentTab = 1
            tab.setOnTabSelectListener(TabSelectListener(this))
        }

        // Attaches the fragment only when no AppListFragment is already present in the activity.
        if (findFragment(AppListFragment::class.java) == null) {
            loadRootFragment(
                R.id.app_list_content,
                listFragment
            )
        }
    }

    override fun onResume() {
        super.onResume()

        Runnable {
            AppListManager.reportInstalledApps()
        }.let {
            ThreadManager.getInstance().postTask(it)
        }

        // onCreate never loads data, so this call fills the list for the selected tab on first
        // start and refreshes it on every return.
        fetchData(findViewById<CommonTabLayout>(R.id.app_list_tab).currentTab)
    }

    private val listFragment by lazy {
        AppListFragment.newInstance()
    }

    private fun initToolbar() {
        mToolbar = findViewById(R.id.app_lis_toolbar)

        mToolbar.setNavigationOnClickListener {
            onBack()
        }
    }

    override fun onBack() {
        finish()
    }

    internal fun fetchData(tabID: Int) {
        val data = ArrayList<CardItem>()
        // Index 1 reads tabType0Apps, 2 reads tabType1Apps, and any other index (the first tab)
        // keeps only the entries of filteredAppList with selected set.
        var apps = when(tabID) {
            1 -> AppListManager.tabType0Apps
            2 -> AppListManager.tabType1Apps
            else -> AppListManager.filteredAppList?.filter {
                it.selected
            }
        }

        // A null list adds nothing, so the fragment receives an empty list and clears its grid.
        apps?.forEach {
            val item = GenericCardData()
            item.title = it.appId
            item.subtitle = it.appName
            item.iconUrl = it.appIconUrl
            item.highlighted = it.selected

            // Only tab 2 cards are enabled and carry download fields; for a package name of a.b
            // the hint becomes a.b.apk.
            if (tabID == 2) {
                item.enabled = true
                item.linkUrl = it.appName
                item.label = it.downloadUrl
                item.hint = it.packageName + ".apk"
                item.summary = it.downloadMd5
            } else {
                item.enabled = false

            }
            data.add(item)
        }

        listFragment.updateData(data)
    }
}
