package com.tencent.mocmna.mvp.personal.pvpdetail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import unnamed.Logger;
import unnamed.PvpInfo;
import unnamed.R;

/**
 * PVP信息展示容器
 *
 */
public class PvpDetailContainerFragment extends Fragment {

    /**
     * Log tag for this fragment; getPvpInfo logs through Logger.logWarn without it.
     */
    public static final String TAG = "PvpDetailContainerFragment";

    private ViewPager viewPager;

    /**
     * Index is kept so that a value set before onCreateView can still be applied when the pager is
     * built.
     */
    private int currentIndex;

    private PagerAdapter pagerAdapter;

    private List<PvpInfo> pvpInfoList;

    /**
     * Read each time a page fragment is created, so a change only reaches pages built after it.
     */
    private boolean showDetail = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.personal_pvp_info_container, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.vp_pvp_info_container);
        // The child fragment manager ties the page fragments to this fragment's lifecycle.
        pagerAdapter = new PvpDetailPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Applies an index stored by setCurrentIndex before the view existed.
        viewPager.setCurrentItem(currentIndex);
        return view;
    }

    /**
     * 通过外部设置当前对局索引值，并切换当前页
     *
     * @param currentIndex 当前索引
     */
    public void setCurrentIndex(int currentIndex) {
        // Before onCreateView the pager is null, so the index is only stored here and applied at
        // creation. The pager learns the list's current size before it switches.
        if (viewPager != null) {
            pagerAdapter.notifyDataSetChanged();
            viewPager.setCurrentItem(currentIndex);
        }
        this.currentIndex = currentIndex;
    }

    /**
     * Set PvpInfoList
     * @param pvpInfoList pvpInfoList
     */
    public void setPvpInfoList(List<PvpInfo> pvpInfoList){
        // Stored by reference, not copied. The adapter reads it on each getItem and getCount call,
        // and no page refresh is triggered here.
        this.pvpInfoList = pvpInfoList;
    }

    /**
     * Get PvpInfo
     * @param index 对局索引
     * @return PvpInfo
     */
    public PvpInfo getPvpInfo(int index){
        // A null list or an index outside 0..size-1 returns null, and that null is passed to the
        // page being built.
        if(pvpInfoList!= null && index >= 0 && index < pvpInfoList.size()){
            Logger.logWarn("getPvpInfo:"+index);
            return pvpInfoList.get(index);
        }
        Logger.logWarn("getPvpInfo failed");
        return null;
    }

    public int getPvpInfoCount(){
        // A null list counts as zero pages.
        return (pvpInfoList != null ? pvpInfoList.size() : 0);
    }

    /**
     * set the flag passed to each detail page
     * @param showDetail flag passed to each PvpDetailFragment
     */
    public void setShowDetail(boolean showDetail){
        this.showDetail = showDetail;
    }

    /**
     * 周边战绩展示页面管理
     */
    private class PvpDetailPagerAdapter extends FragmentStatePagerAdapter {

        public PvpDetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return PvpDetailFragment.newInstance(position, getPvpInfo(position), showDetail);
        }

        @Override
        public int getCount() {
            return getPvpInfoCount();
        }
    }
}
