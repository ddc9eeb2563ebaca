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
        void setIcon(Bitmap bitmap);
        void setAcceleratingWithMessage(boolean accelerate, String message);
        void showMessageWithCode(String message, int resultCode);
        void showMessage(String message);
        void showErrorTip(int code);
        void setAccelerateView(boolean accelerate);
        void showNetworkType(int type);
        void showTitleTip(String msg);
        void showTitleWithFlag(String msg, boolean stopVpn, int type);
        void hideLoadingView();
        void restartVpnView();
        void setStatusVisible(boolean visible);
        void setVpnVisible(boolean visible);
        void setVisibleWithText(boolean visible, String message);
        void showMessageWithFlag(String message, boolean stopVpn, int resultCode);

        void resetSpeedView();
        void setSwitchChecked(boolean enabled);
        void showSpeedLevel(int level);
        void hideTips();
        void setButtonEnabled(boolean enabled);
        void showProgress(int progress);
        Activity getHostActivity();
        OverseaGameContract.View getOverseaView();
    }

    /**
     * Actions the screen asks of the presenter, including start, stop, speed test and lifecycle
     * notifications.
     */
    interface AcceleratePresenter extends BasePresenter {
        void checkPermission();
        void startAcc(String appId, String packageName, boolean isOverSea, boolean startVPN);
        void setAcceleratingFlag(boolean accelerating);
        void stopAccelerate();
        void stopCapture();
        void onNetworkChanged(int type);
        void checkVpn();
        void onModeChanged(int mode);
        void startSpeedTest();
        void refreshState();
        void cancelSpeedTest();
        void onDialogDismiss();
        void onViewReady();
        void onViewHidden();
        void onStopAcceleration();
        void loadAppIcon(Context context, String imgUrl);
        void loadIconInto(Context context, String imgUrl, ImageView imageView);
        void reportEvent(String type, int timeout, String params);
        void onSpeedResult(int status, String speed);
        void onTypeSelected(int type);

        OverseaGameContract.Presenter getOverseaPresenter();
    }
}
