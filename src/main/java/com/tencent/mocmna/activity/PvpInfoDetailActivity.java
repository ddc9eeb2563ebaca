package com.tencent.mocmna.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.tencent.mocmna.mvp.personal.PersonalFragment;
import com.tencent.mocmna.mvp.personal.pvpdetail.PvpDetailContainerFragment;
import com.zallalia.android.lib.router.annotation.Module;

import unnamed.R;

/**
 * Match detail (route "pvpinfodetail"): a pager over the matches that the personal tab handed over
 * in PersonalFragment.selectedPvpInfos, opened at selectedIndex.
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
        PvpDetailContainerFragment container = new PvpDetailContainerFragment();
        container.setPvpInfoList(PersonalFragment.selectedPvpInfos);
        container.setCurrentIndex(PersonalFragment.selectedIndex);
        container.setShowDetail(showDetail);
        // The pager sits inside a host fragment, as its pages expect two parent fragments.
        PvpInfoDetailHostFragment host = new PvpInfoDetailHostFragment();
        host.setContainer(container);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_pvp_info_detail, host, "PvpInfoDetailHost")
                .commitAllowingStateLoss();
    }
}
