/*
 * Declares the contract for the match detail screen: a presenter loads and refreshes data, a view
 * shows loading, heroes, summary and teams, and a model supplies a PvpInfo by position and a hero
 * list.
 */
package com.tencent.mocmna.mvp.personal.pvpdetail;

import com.tencent.mocmna.mvp.BaseModel;
import com.tencent.mocmna.mvp.BasePresenter;
import com.tencent.mocmna.mvp.BaseView;

import java.util.List;

import unnamed.KartinInfo;
import unnamed.PvpInfo;

/**
 * MVP-contract
 *
 */

public interface PvpDetailContract {

    interface PvpDetailView extends BaseView {

        void showLoading();

        void showHeroList();

        void showMatchSummary();

        void showTeamList();

    }

    interface PvpDetailPresenter extends BasePresenter {

        void loadHeroList();

        void loadMatchSummary();

        void loadTeamList();

        void refresh();

    }

    interface PvpDetailModel extends BaseModel {

        /**
         * Position is the index of the match in the list the screen pages through.
         */
        PvpInfo getPvpInfo(int position);

        List<KartinInfo> getHeroInfoList();

    }

}
