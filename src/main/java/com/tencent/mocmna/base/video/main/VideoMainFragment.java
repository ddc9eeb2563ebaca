/*
 * Hosts one VideoSubFragment per configured tab in a ViewPager driven by a SlidingTabLayout.
 * onCreateView builds the sub-fragments from TabConfig's tab name and app id lists, wires the
 * pager and tab bar, then observes VideoTabInfoViewModel. TabChangeObserver calls selectTab on
 * each TabInfo, and TabPageChangeListener calls updateTabStyles on each page selection. The
 * subFragments map is shared by onCreateView, the pager adapter and setUserVisibleHint, which uses
 * it to pass visibility to the child for the current page only.
 */
package com.tencent.mocmna.base.video.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flyco.tablayout.SlidingTabLayout;
import com.tencent.mna.MnaBaseFragment;
import com.tencent.mna.ext.Config;
import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mocmna.base.video.data.tab.TabInfo;
import com.tencent.mocmna.base.video.data.tab.VideoTabInfoViewModel;
import com.tencent.mocmna.framework.MnaContext;

import java.util.HashMap;

import unnamed.R;
import unnamed.TabConfig;

public class VideoMainFragment extends MnaBaseFragment {


    public static final int DEFAULT_TAB = 0;


    private ViewPager viewPager;
    SlidingTabLayout tabBar;
    /**
     * Keyed by tab name. onCreateView fills it with fresh instances, and instantiateItem
     * overwrites each entry with the instance the FragmentManager actually attached, so identity
     * checks elsewhere match the live child.
     */
    private HashMap<String, VideoSubFragment> subFragments = new FragmentCacheMap(this);


    public static VideoMainFragment newInstance() {
        Bundle args = new Bundle();
        VideoMainFragment fragment = new VideoMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_main, container, false);
        // The map is rebuilt on each view creation. Tab names and app ids are read by the same
        // index, so both TabConfig lists must have the same length.
        subFragments.clear();
        for (int i = 0; i < TabConfig.INSTANCE.getTabList().size(); i++) {
            subFragments.put(TabConfig.INSTANCE.getTabList().get(i), VideoSubFragment.newInstance(TabConfig.INSTANCE.getAppIdList().get(i)));
        }
        initViews(view);
        observeTabs();
        return view;
    }

    private void initViews(View view) {
        viewPager = view.findViewById(R.id.framework_viewPager);
        viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager()));
        // ViewPager keeps up to three pages on each side of the current one attached.
        viewPager.setOffscreenPageLimit(3);

        tabBar = view.findViewById(R.id.framework_tab);
        tabBar.setViewPager(viewPager);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Dividing pixels by density gives dp, split evenly across tabs; for example, 1080 px at
        // density 3.0 with 4 tabs gives 360 / 4 = 90 dp per tab.
        float w = dm.widthPixels / dm.density / TabConfig.INSTANCE.getTabList().size();
        tabBar.setTabWidth(w);

        tabBar.setTabPadding(0);
        viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
    }

    private void observeTabs() {
        // The observer is bound to this fragment's view lifecycle. Styles are applied once right
        // away, so a tab is highlighted before any TabInfo arrives.
        VideoTabInfoViewModel.INSTANCE.getTabInfoLiveData().observe(getViewLifecycleOwner(), new TabChangeObserver(this));
        updateTabStyles();
    }

    void selectTab(@Nullable TabInfo tabInfo) {
        // With a null TabInfo the index comes from the app id stored under KEY_DEFAULT_TAB_APPID,
        // with a fixed id as the config fallback; a non-null TabInfo's tabIndex replaces it.
        int index = TabConfig.INSTANCE.indexOfAppId(Config.readConfig("KEY_DEFAULT_TAB_APPID", "1104466820"));
        if (tabInfo != null) {
            index = tabInfo.tabIndex;
        }
        // tabBar is only assigned in initViews. updateTabStyles still runs and catches its own
        // exceptions.
        if (tabBar != null) {
            tabBar.setCurrentTab(index);
        }
        updateTabStyles();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            super.setUserVisibleHint(true);
            // When the fragment is not added or the pager is not built yet, only a click report is
            // sent. It uses the first configured app id and the tab id looked up from the
            // tabSwitch config value.
            if (isAdded() && viewPager != null) {
                for (Fragment f : getChildFragmentManager().getFragments()) {
                    // Only the child that is identical to the cached fragment for the pager's
                    // current item is told it is visible; the other children are left unchanged.
                    if (f.isAdded() && f == subFragments.get(TabConfig.INSTANCE.getTabList().get(viewPager.getCurrentItem()))) {
                        f.setUserVisibleHint(true);
                    }
                }
            } else {
                MnaReportHelper.reportVideoClick(TabConfig.INSTANCE.getTabPrefix(TabConfig.INSTANCE.getAppIdList().get(0), TabConfig.INSTANCE.getTabIdByName(Config.readConfig("tabSwitch", ""))) + "result", TabConfig.INSTANCE.getAppIdList().get(0), "", "", "0", "");

            }
        } else {
            super.setUserVisibleHint(false);
        }
    }


    /**
     * Restyles every tab view inside the tab bar's first child, which is cast to ViewGroup. Only
     * the current tab gets the drawable background, and each tab's width becomes the screen width
     * in pixels divided by the tab count; for example, 1080 / 4 = 270 px.
     */
    final void updateTabStyles() {
        try {

            for (int i = 0; i < tabBar.getTabCount(); i++) {
                if (i == tabBar.getCurrentTab()) {
                    ((ViewGroup) (tabBar.getChildAt(0))).getChildAt(i).setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.video_main_tab));
                    ((ViewGroup) (tabBar.getChildAt(0))).getChildAt(i).getLayoutParams().width = MnaContext.INSTANCE.getScreenWidth() / TabConfig.INSTANCE.getTabList().size();
                } else {
                    // only the selected tab gets the background
                    ((ViewGroup) (tabBar.getChildAt(0))).getChildAt(i).setBackground(null);
                    ((ViewGroup) (tabBar.getChildAt(0))).getChildAt(i).getLayoutParams().width = MnaContext.INSTANCE.getScreenWidth() / TabConfig.INSTANCE.getTabList().size();
                }
            }
        } catch (Exception e) {
            // Any failure, such as tabBar or the context being null before the view exists, is
            // printed and otherwise ignored.
            e.printStackTrace();
        }


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Pages map one-to-one to TabConfig's tab list, which gives the count, the titles and the keys
     * into subFragments.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            String id = TabConfig.INSTANCE.getTabList().get(position);
            if (subFragments.containsKey(id)) {
                return subFragments.get(id);
            } else {
                // A tab name with no cached fragment falls back to the entry under one fixed key.
                return subFragments.get("王者荣耀");
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter can return a fragment that the FragmentManager already holds,
            // without calling getItem, so the map is updated with whichever instance comes back.
            Object item = super.instantiateItem(container, position);
            subFragments.put(TabConfig.INSTANCE.getTabList().get(position), (VideoSubFragment) item);
            return item;
        }

        @Override
        public int getCount() {
            return TabConfig.INSTANCE.getTabList().size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TabConfig.INSTANCE.getTabList().get(position);
        }
    }

}
