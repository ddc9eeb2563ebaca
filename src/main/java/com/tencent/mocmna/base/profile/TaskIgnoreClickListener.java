/*
 * Click listener that always hides the fragment's task banner. When no ignore time from today is
 * stored, it saves the current time and posts a clone of the login user info to the login
 * LiveData, so its observers run again.
 */
package com.tencent.mocmna.base.profile;

import android.view.View;

import com.tencent.mna.ext.Config;
import com.tencent.mna.lib.utils.DateUtil;
import com.tencent.mna.user.MnaUser;
import com.tencent.mna.user.constant.TaskConstant;

import unnamed.Logger;

class TaskIgnoreClickListener implements View.OnClickListener {
  final ProfileFragment fragment;

  TaskIgnoreClickListener(ProfileFragment fragment) { this.fragment = fragment; }

  @Override public void onClick(View view) {
    // The banner hides even when an ignore was already stored today.
    fragment.taskBanner.setVisibility(View.GONE);
    // The read falls back to 0 when no ignore time has been saved yet.
    long lastIgnoreTaskTime = Config.readConfig(TaskConstant.getTaskIgnoreKey(), 0L);
    Logger.logWarn("lastIgnoreTaskTime:" + lastIgnoreTaskTime);
    // A second tap on the same day writes nothing and posts nothing.
    if (!DateUtil.isToady(lastIgnoreTaskTime)) {
      Config.writeConfig(TaskConstant.getTaskIgnoreKey(), System.currentTimeMillis());
      MnaUser.INSTANCE.getMLoginUserLiveData()
          .setValue(MnaUser.INSTANCE.getLoginUserInfo().clone());
    }
  }
}
