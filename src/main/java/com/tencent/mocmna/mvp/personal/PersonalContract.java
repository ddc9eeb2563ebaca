/*
 * Groups the model, presenter and view interfaces for the personal screen. PersonalFragment
 * implements the view and calls refresh and selectPvpInfo on its presenter. The model answers by
 * string key, either with a PvpInfo list or with whether such records exist.
 */
package com.tencent.mocmna.mvp.personal;

import com.tencent.mocmna.mvp.BaseModel;
import com.tencent.mocmna.mvp.BasePresenter;
import com.tencent.mocmna.mvp.BaseView;

import java.util.List;

import unnamed.PvpInfo;

public interface PersonalContract {

    public interface PersonalModel extends BaseModel {
        List<PvpInfo> queryPvpInfos(String key);

        boolean hasPvpInfos(String key);
    }

    public interface PersonalPresenter extends BasePresenter {
        void refresh();

        void requestPvpInfos(String key, boolean refresh);

        void selectPvpInfo(int position);
    }

    public interface PersonalView extends BaseView {
        void clearPvpInfos();

        void onVisibilityChanged(boolean visible);

        void openPvpDetail(int index);

        void showPvpInfos(List<PvpInfo> pvpInfos);
    }
}
