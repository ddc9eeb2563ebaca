package com.tencent.mocmna.mvp.accelerate;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.tencent.mocmna.mvp.BaseModel;
import com.tencent.mocmna.mvp.BasePresenter;
import com.tencent.mocmna.mvp.BaseView;
import com.tencent.mocmna.mvp.accelerate.oversea.OverseaGameContract;

/**
 * Pairs the view and presenter contracts for the acceleration screen. The oversea-game part is
 * reached through getOverseaView on the view side and getOverseaPresenter on the presenter side.
 */
public interface AccelerateContract {
    /**
     * Declares nothing beyond BaseModel.
     */
    interface AccelerateViewBase extends BaseModel { }

    /**
     * Calls the presenter makes back into the screen. getHostActivity returns the Activity that
     * hosts the view.
     */
    interface AccelerateView extends BaseView {
        void setAppIcon(Bitmap bitmap);
        void showAnnouncement(boolean accelerate, String message);
        void showWifiSsid(String message, int resultCode);
        void showMessage(String message);
        void updateNetworkUI(int code);
        void showWifiDisconnected(boolean accelerate);
        void setProgress(int type);
        void showErrorCode(String msg);
        void show4GTypeView(String msg, boolean stopVpn, int type);
        void stopVpn();
        void postDelayedRefresh();
        void dynamicUpdateUI(boolean visible);
        void onDualModeResult(boolean visible);
        void updateMobileNetwork(boolean visible, String message);
        void showWifiTypeView(String message, boolean stopVpn, int resultCode);

        void handleQosSuccess();
        void startSingleWifiAcc(boolean enabled);
        void updateModeDialog(int level);
        void setAccAppList();
        void showWifiQualityBadDialog(boolean enabled);
        void onNetTypeChanged(int progress);
        Activity getHostActivity();
        OverseaGameContract.View2 getOverseaView();
    }

    /**
     * Actions the screen asks of the presenter, including start, stop, speed test and lifecycle
     * notifications.
     */
    interface AcceleratePresenter extends BasePresenter {
        void checkPermission();
        void requestGameConfig(String appId, String packageName, boolean isOverSea, boolean startVPN);
        void setCapturing(boolean accelerating);
        void requestGameList();
        void stopCapture();
        void syncAccType(int type);
        void onAccStopped();
        void updateNetworkInfo(int mode);
        void requestConfig();
        void loadStartupData();
        void onDualModeSwitched();
        void onSpeedSuccess();
        void onViewReady();
        void onViewHidden();
        void loadStartupConfig();
        void loadAppIcon(Context context, String imgUrl);
        void loadAppIcon(Context context, String imgUrl, ImageView imageView);
        void checkWifiQuality(String type, int timeout, String params);
        void checkSingleWifi(int status, String speed);
        void startCapture(int type);

        OverseaGameContract.Presenter getOverseaPresenter();
    }
}
