/*
 * Shows the user's PvpInfo records in a PersonalPvpInfosTable and opens a detail page for a tapped
 * record. The data comes from the shared PvpDetailUtils.pvpInfoList: onResume reads it directly,
 * while LoadPvpInfosTask sorts it and pushes it to the table through UpdateHandler. A row tap goes
 * from PvpItemClickListener to PersonalItemCallback and then to the presenter's selectPvpInfo.
 * openPvpDetail stores the selection in static fields, marks it read and routes to the detail
 * screen.
 */
package com.tencent.mocmna.mvp.personal;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mna.praise.UserPraiseManager;
import com.tencent.mna.router.MnaRouter;
import com.tencent.mocmna.database.LocalDataHelper;
import com.tencent.mocmna.mvp.BaseFragment;
import com.tencent.mocmna.mvp.BasePresenter;
import com.tencent.mocmna.mvp.personal.pvpdetail.PvpDetailUtils;
import com.tencent.vpn.ui.PersonalPvpInfosTable;

import java.util.List;

import unnamed.PvpInfo;
import unnamed.R;
import unnamed.Logger;

public class PersonalFragment extends BaseFragment implements PersonalContract.PersonalView {
    public static final int MSG_UPDATE = 0;
    public static final String TAG = "PersonalFragment";
    public static final String pvpInfosTag = "com.tencent.mocmna.pvpinfos";
    /**
     * These fields are static, so they outlive this fragment and are shared across the process.
     * Each openPvpDetail call overwrites both before routing.
     */
    public static List<PvpInfo> selectedPvpInfos;
    public static int selectedIndex;

    PersonalPvpInfosTable pvpInfosTable;
    List<PvpInfo> pvpInfos;

    ItemClickCallback presenterCallback = new PersonalItemCallback(this);
    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that creates the fragment. LoadPvpInfosTask can post from another thread, and the table
     * update still runs on that looper.
     */
    private Handler updateHandler = new UpdateHandler(this);

    public interface ItemClickCallback {
        void onPvpInfoSelected(int position);
    }

    @Override // com.tencent.mocmna.mvp.BaseFragment
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    public PersonalContract.PersonalPresenter buildPresenter() {
        return new PersonalPresenter(this);
    }

    @Override // com.tencent.mocmna.mvp.BaseFragment, android.support.v4.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view returned by the superclass is discarded; this fragment inflates and returns its
        // own layout.
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_personal, container, false);
        this.pvpInfosTable = (PersonalPvpInfosTable) rootView.findViewById(R.id.view_pvp_infos);
        this.pvpInfosTable.setOnItemClickListener(new PvpItemClickListener(this));
        return rootView;
    }

    @Override // android.support.v4.app.Fragment
    public void onStart() {
        super.onStart();
        if (hasPresenter()) {
            ((PersonalContract.PersonalPresenter) this.presenter).refresh();
        }
    }

    @Override // android.support.v4.app.Fragment
    public void onStop() {
        super.onStop();
    }

    @Override // android.support.v4.app.Fragment
    public void onResume() {
        super.onResume();
        this.pvpInfos = PvpDetailUtils.pvpInfoList;
        // The table is updated only when it exists and the shared list has at least one entry. An
        // empty list leaves the previous rows in place.
        if (this.pvpInfosTable != null && this.pvpInfos != null && this.pvpInfos.size() > 0) {
            this.pvpInfosTable.updatePvpInfos(this.pvpInfos);
        }
        UserPraiseManager.INSTANCE.judgeAfterBattleDetail(getActivity());
    }

    @Override // com.tencent.mocmna.mvp.personal.PersonalContract.PersonalView
    public void onVisibilityChanged(boolean visibility) {
    }

    @Override // com.tencent.mocmna.mvp.personal.PersonalContract.PersonalView
    public void showPvpInfos(List<PvpInfo> pvpInfos) {
        this.pvpInfosTable.updatePvpInfos(pvpInfos);
    }

    @Override // com.tencent.mocmna.mvp.personal.PersonalContract.PersonalView
    public void clearPvpInfos() {
        // Clears the table by passing null to updatePvpInfos rather than an empty list.
        this.pvpInfosTable.updatePvpInfos(null);
    }

    @Override // com.tencent.mocmna.mvp.personal.PersonalContract.PersonalView
    public void openPvpDetail(int selectIndex) {
        selectedPvpInfos = this.pvpInfosTable.getPvpInfos();
        selectedIndex = selectIndex;
        // The selection uses the table's current list rather than pvpInfos, so the index must
        // match the table's rows. The record is saved as read by package name and start time
        // before the in-memory hasRead flag is set.
        LocalDataHelper.update(selectedPvpInfos.get(selectedIndex).packageName, String.valueOf(selectedPvpInfos.get(selectedIndex).startTime), true);
        selectedPvpInfos.get(selectedIndex).hasRead = true;
        MnaRouter.INSTANCE.open("pvpinfodetail");
    }

    public class LoadPvpInfosTask implements Runnable {
        @Override // java.lang.Runnable
        public void run() {
            List<PvpInfo> pvpInfosAll = PvpDetailUtils.pvpInfoList;
            PersonalFragment.this.pvpInfos = PvpDetailUtils.sortByStartTimeDesc(pvpInfosAll);
            Logger.logWarn("pvpInfosAll .size = " + pvpInfosAll.size());
            PersonalFragment.this.updateHandler.sendEmptyMessage(MSG_UPDATE);
        }
    }
}
