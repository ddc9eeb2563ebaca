/*
 * Match detail model bound to its presenter through the base class. onCreate runs the base init,
 * onDestroy releases nothing, and both data getters return null for every input.
 */
package com.tencent.mocmna.mvp.personal.pvpdetail;

import com.tencent.mocmna.mvp.BaseModelImpl;

import java.util.List;

import unnamed.KartinInfo;
import unnamed.PvpInfo;

public class PvpDetailModelImpl extends BaseModelImpl<PvpDetailContract.PvpDetailPresenter> implements PvpDetailContract.PvpDetailModel {

    public PvpDetailModelImpl(PvpDetailContract.PvpDetailPresenter presenter) {
        super(presenter);
    }

    @Override
    public void onCreate() {
        init();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public PvpInfo getPvpInfo(int position) {
        // Callers receive null for any position, so they must handle a missing match.
        return null;
    }

    @Override
    public List<KartinInfo> getHeroInfoList() {
        return null;
    }
}
