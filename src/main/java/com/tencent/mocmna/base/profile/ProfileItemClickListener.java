/*
 * Handles taps on the profile card list, where only task cards react and the task's id picks the
 * action. Id 1 shows the subscribe dialog. Ids 2, 4 and 11 open the router URL for that id and
 * then finish the hosting activity. Ids 5 to 9 switch the fragment to a tab, and any other id does
 * nothing.
 */
package com.tencent.mocmna.base.profile;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mna.router.MnaRouter;
import com.tencent.mna.user.constant.TaskConstant;
import com.tencent.mocmna.base.card.CardType;

import unnamed.FollowRewardManager;
import unnamed.TaskItem;

class ProfileItemClickListener implements BaseQuickAdapter.OnItemClickListener {
  final ProfileFragment fragment;

  ProfileItemClickListener(ProfileFragment fragment) { this.fragment = fragment; }

  @Override public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
    // The tapped position indexes fragment.cardList directly, so that list must line up with the
    // adapter's rows.
    if (fragment.cardList.get(i).getType() == CardType.CARD_TASK) {
      TaskItem taskItem = (TaskItem) fragment.cardList.get(i);
      switch (taskItem.taskId) {
        case 1:
          FollowRewardManager.INSTANCE.showSubscribeDialog(fragment.getActivity());
          break;
        case 2:
        case 4:
        case 11:
          MnaRouter.INSTANCE.openFinalURL(TaskConstant.getRouter(taskItem.taskId));
          // The hosting activity is finished only after the URL has been handed to the router.
          fragment.getActivity().finish();
          break;
        case 5:
          // Tab index is the id minus 5: id 5 opens tab 0 and id 9 opens tab 4.
          fragment.openTab(0);
          break;
        case 6:
          fragment.openTab(1);
          break;
        case 7:
          fragment.openTab(2);
          break;
        case 8:
          fragment.openTab(3);
          break;
        case 9:
          fragment.openTab(4);
          break;
        default:
          break;
      }
    }
  }
}
