package com.tencent.mocmna.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mocmna.mvp.personal.pvpdetail.PvpDetailContainerFragment;

import unnamed.R;

/**
 * Hosts the match pager among its own child fragments: the detail pages reach two parent
 * fragments up (PvpDetailFragment.showTeamList hides the pager through its host).
 */
public class PvpInfoDetailHostFragment extends Fragment {
    private PvpDetailContainerFragment container;

    void setContainer(PvpDetailContainerFragment container) {
        this.container = container;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pvp_info_detail_host, parent, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (container != null && getChildFragmentManager().findFragmentByTag(PvpDetailContainerFragment.TAG) == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fl_pvp_info_detail_host, container, PvpDetailContainerFragment.TAG)
                    .commitAllowingStateLoss();
        }
    }
}
