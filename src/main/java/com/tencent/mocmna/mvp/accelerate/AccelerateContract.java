/*
 * Declares the MVP contract for the acceleration screen: the view methods a presenter can call to
 * render icons, network type, progress and dialogs, and the presenter methods the view can call to
 * request config, capture and network updates. The network-type ints passed to view methods match
 * the kind AccelerateMessageHandler reads from WifiManagerWrapper.getNetType before calling into
 * the fragment or presenter. Each side also exposes its matching part of OverseaGameContract, so
 * overseas-game logic is reached through the same view and presenter objects.
 */
package com.tencent.mocmna.mvp.accelerate;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.tencent.mocmna.mvp.BaseModel;
import com.tencent.mocmna.mvp.BasePresenter;
import com.tencent.mocmna.mvp.BaseView;
import com.tencent.mocmna.mvp.accelerate.oversea.OverseaGameContract;

public interface AccelerateContract {
    /**
     * Adds no methods to BaseModel. Implementing it only gives a type that is a BaseModel under
     * this contract's name.
     */
    interface AccelerateViewBase extends BaseModel { }

    /**
     * View callbacks are UI-facing. The int netType arguments throughout are network types of the
     * same kind that the handler gets from WifiManagerWrapper.getNetType.
     */
    interface AccelerateView extends BaseView {
        void setAppIcon(Bitmap bitmap);
        void showAnnouncement(boolean show, String announcement);
        void showWifiSsid(String wifiSsid, int netType);
        void showMessage(String message);
        void updateNetworkUI(int netType);
        void showWifiDisconnected(boolean disconnected);
        void setProgress(int progress);
        void showErrorCode(String errorText);
        void show4GTypeView(String network4G, boolean is4G, int netType);
        void stopVpn();
        void postDelayedRefresh();
        void dynamicUpdateUI(boolean navigationBarShown);
        void onDualModeResult(boolean success);
        void updateMobileNetwork(boolean available, String network4G);
        void showWifiTypeView(String wifiType, boolean isWifi, int netType);

        void handleQosSuccess();
        void startSingleWifiAcc(boolean showQualityReminder);
        void updateModeDialog(int netType);
        void setAccAppList();
        void showWifiQualityBadDialog(boolean resetSuppressed);
        void onNetTypeChanged(int netType);
        /**
         * Gives the presenter an Activity to work with without holding a fragment reference
         * itself.
         */
        Activity getHostActivity();
        OverseaGameContract.View2 getOverseaView();
    }

    /**
     * AccelerateMessageHandler casts the fragment's presenter to this type to call stopCapture on
     * a stop message and updateNetworkInfo on an operator-info message.
     */
    interface AcceleratePresenter extends BasePresenter {
        void checkPermission();
        void requestGameConfig(String appId, String region, boolean usePkgFilter, boolean useBaseFilter);
        void setCaptureStarting(boolean captureStarting);
        void requestGameList();
        void stopCapture();
        void syncAccType(int accType);
        void onAccStopped();
        void updateNetworkInfo(int networkType);
        void requestConfig();
        void loadStartupData();
        void onDualModeSwitched();
        void onSpeedSuccess();
        void onViewReady();
        void onViewHidden();
        void loadStartupConfig();
        void loadAppIcon(Context context, String imgUrl);
        void loadAppIcon(Context context, String imgUrl, ImageView imageView);
        void checkWifiQuality(String gameAppId, int accType, String region);
        void checkSingleWifi(int accType, String region);
        void startCapture(int accType);

        /**
         * The counterpart of AccelerateView.getOverseaView, so overseas-game code can reach both
         * halves of its own contract.
         */
        OverseaGameContract.Presenter getOverseaPresenter();
    }
}
