package com.tencent.mocmna.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.tencent.mocmna.mvp.personal.PersonalFragment;
import com.tencent.mocmna.mvp.personal.pvpdetail.PvpDetailContainerFragment;
import com.zallalia.android.lib.router.annotation.Module;

import java.util.ArrayList;
import java.util.List;

import unnamed.PvpInfo;
import unnamed.R;

/**
 * Match detail (route "pvpinfodetail"): a pager over the matches that the personal tab handed over
 * in PersonalFragment.selectedPvpInfos (without its date header rows), opened at the selected match.
 */
@Module("pvpinfodetail")
public class PvpInfoDetailActivity extends FragmentActivity {
    private final PvpInfoDetailHandler handler = new PvpInfoDetailHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pvp_info_detail);
        handler.sendEmptyMessage(0);
    }

    /** Builds the pager of the selected matches. */
    void initView(boolean showDetail) {
        // The personal table's date header rows (pvpDataFrom "GROUP…") are no matches.
        List<PvpInfo> matches = new ArrayList<>();
        int current = 0;
        for (int i = 0; PersonalFragment.selectedPvpInfos != null && i < PersonalFragment.selectedPvpInfos.size(); i++) {
            PvpInfo info = PersonalFragment.selectedPvpInfos.get(i);
            if (i == PersonalFragment.selectedIndex) {
                current = matches.size();
            }
            if (!info.pvpDataFrom.startsWith("GROUP")) {
                matches.add(info);
            }
        }
        PvpDetailContainerFragment container = new PvpDetailContainerFragment();
        container.setPvpInfoList(matches);
        container.setCurrentIndex(current);
        container.setShowDetail(showDetail);
        // The pager sits inside a host fragment, as its pages expect two parent fragments.
        PvpInfoDetailHostFragment host = new PvpInfoDetailHostFragment();
        host.setContainer(container);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_pvp_info_detail, host, "PvpInfoDetailHost")
                .commitAllowingStateLoss();
    }
}
