/*
 * Click listener that opens the "right" route with right_jump_from set to "profile". It then
 * reports a "privilege" right event, passing -1000 for each of the three remaining fields.
 */
package com.tencent.mocmna.base.profile;

import android.view.View;

import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mna.router.MnaRouter;

import java.util.HashMap;
import java.util.Map;

class RightEntryClickListener implements View.OnClickListener {
  final ProfileFragment fragment;

  RightEntryClickListener(ProfileFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View view) {
    Map<String, String> params = new HashMap<>();
    params.put("right_jump_from", "profile");
    MnaRouter.INSTANCE.open("right", params);
    Map<String, String> map = new HashMap<>();
    map.put("priv_id", "privilege");
    MnaReportHelper.reportRightInfo("privilege", "-1000", "-1000", "-1000");
  }
}
