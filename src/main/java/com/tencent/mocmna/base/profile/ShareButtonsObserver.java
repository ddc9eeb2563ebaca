/*
 * Observer of user info that relabels the four share buttons whenever the info changes. Each label
 * is the platform name followed by a suffix that the activity builds from the user info and a
 * number fixed per button.
 */
package com.tencent.mocmna.base.profile;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.tencent.mna.user.UserInfo;

import unnamed.R;

class ShareButtonsObserver implements Observer {
  final ShareTaskActivity activity;

  ShareButtonsObserver(ShareTaskActivity activity) {
    this.activity = activity;
  }

  @Override public void onChanged(@Nullable Object o) { updateShareButtons((UserInfo) o); }

  /**
   * The info may be null. Each button keeps its own number: WeChat 8, Moments 9, QQ 6 and Qzone 7.
   */
  public void updateShareButtons(@Nullable UserInfo userInfo) {
    ((TextView) activity.findViewById(R.id.BaseShareToWeChatBtn)).setText(
        "微信" + activity.getShareTaskSuffix(userInfo, 8));

    ((TextView) activity.findViewById(R.id.BaseShareToFriendsBtn)).setText(
        "朋友圈" + activity.getShareTaskSuffix(userInfo, 9));

    ((TextView) activity.findViewById(R.id.BaseShareToQQBtn)).setText(
        "QQ" + activity.getShareTaskSuffix(userInfo, 6));

    ((TextView) activity.findViewById(R.id.BaseShareToQzoneBtn)).setText(
        "QQ空间" + activity.getShareTaskSuffix(userInfo, 7));
  }
}
