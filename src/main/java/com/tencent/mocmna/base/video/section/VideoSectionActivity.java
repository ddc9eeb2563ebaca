/*
 * Shows the video sections for one app id as ViewPager pages under a SlidingTabLayout. onCreate
 * takes the app id from the intent extra, with a fixed id when it is empty, then asks TabConfig
 * for that id's tab names and builds one VideoSelectFragment page per name. With fewer than two
 * tabs the tab bar is hidden and a single-section title is used. The start tab comes from the
 * intent's "tab" extra, kept within range. SectionPageChangeListener reads appid and mTabBar and
 * calls getTabReportKey when building its reports.
 */
package com.tencent.mocmna.base.video.section;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import com.zallalia.android.lib.router.annotation.Module;
import com.flyco.tablayout.SlidingTabLayout;
import com.tencent.mna.MnaBaseActivityWithAD;
import com.tencent.mna.lib.utils.ConvertUtils;

import unnamed.R;
import unnamed.TabConfig;

@Module("videosection")
public class VideoSectionActivity extends MnaBaseActivityWithAD {

    public static final int DEFAULT_TAB = 0;
    String appid = "";

    SlidingTabLayout mTabBar;

    /**
     * This initial value is replaced in onCreate by TabConfig.getTabNames for the resolved app id.
     */
    private String[] mTabNames = new String[]{"主播"};
    private ViewPager mViewPager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_section_main);
        mToolbar = (Toolbar) findViewById(R.id.video_section_toolbar);
        mToolbar.setNavigationOnClickListener(new ToolbarBackListener(this));
        appid = getIntent().getStringExtra("appid");
        if (TextUtils.isEmpty(appid)) {
            appid = "1104466820";
        }
        mTabNames = TabConfig.INSTANCE.getTabNames(appid);

        if (mTabNames.length < 2) {
            mToolbar.setTitle("主播");
        } else {
            mToolbar.setTitle("英雄与主播");
        }
        mViewPager = (ViewPager) findViewById(R.id.framework_viewPager);
        mViewPager.setAdapter(new SectionPagerAdapter(getSupportFragmentManager()));
        mTabBar = (SlidingTabLayout) findViewById(R.id.framework_tab);
        mTabBar.setViewPager(mViewPager);


        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The width in dp is split across tabs; for example, 1080 px at density 3.0 is 360 dp,
        // giving 360 dp for one tab or 180 dp each for two.
        float w = dm.widthPixels / dm.density / mTabNames.length;

        mTabBar.setTabWidth(w);
        if (mTabNames.length < 2) {
            mTabBar.setIndicatorColor(getResources().getColor(R.color.personal_pvp_layout_bar_bg));
            mTabBar.setVisibility(View.GONE);
        }


        mTabBar.setTabPadding(0);
        mViewPager.addOnPageChangeListener(new SectionPageChangeListener(this));


        int tab;
        if (getIntent() != null && getIntent().getExtras() != null) {
            // The extra is read as a string and parsed, with DEFAULT_TAB as the fallback value.
            tab = ConvertUtils.parseInt(getIntent().getExtras().getString("tab"), DEFAULT_TAB);
        } else {
            tab = DEFAULT_TAB;
        }

        // Out-of-range values fall back to the first tab; for example, with two tabs a "tab" value
        // of 5 or -1 becomes 0.
        if (tab < 0 || tab >= mTabNames.length) {
            tab = DEFAULT_TAB;
        }
        mTabBar.setCurrentTab(tab);
    }

    final String getTabReportKey(int position) {
        String index;
        // For the fixed app id the key is prefix + "hot" + "_yx" at position 0, and "_zb" at any
        // other position. Every other app id always gets prefix + "hot_zb".
        if (appid.equalsIgnoreCase("1104466820")) {
            index = TabConfig.INSTANCE.getAppIdPrefix(appid) + "hot";
            if (position == 0) {
                index += "_yx";
            } else {
                index += "_zb";
            }
        } else {
            index = TabConfig.INSTANCE.getAppIdPrefix(appid) + "hot_zb";
        }
        return index;
    }

    private class SectionPagerAdapter extends FragmentPagerAdapter {

        public SectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A tab whose name equals the compared label gets a VideoSelectFragment of type 2;
            // every other tab gets type 1.
            if (mTabNames[position].equals("英雄")) {
                return VideoSelectFragment.newInstance(appid, 2);
            } else {
                return VideoSelectFragment.newInstance(appid, 1);
            }
        }

        @Override
        public int getCount() {
            return mTabNames.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabNames[position];
        }
    }
}
