/*
 * Restores the back image and share button on the detail fragment when a share reports any result.
 * It reaches the fragment through the click listener and ignores the result's content.
 */
package com.tencent.mocmna.mvp.personal.pvpdetail;

import android.view.View;

import com.tencent.mna.share.ShareListener;

import unnamed.BaseResult;

class ShareResultListener implements ShareListener {

    final ShareClickListener shareClickListener;

    ShareResultListener(ShareClickListener shareClickListener) {
        this.shareClickListener = shareClickListener;
    }

    @Override
    public void onShareNotify(BaseResult baseResult) {
        shareClickListener.detailFragment.backImage.setVisibility(View.VISIBLE);
        shareClickListener.detailFragment.shareButton.setVisibility(View.VISIBLE);
    }
}
