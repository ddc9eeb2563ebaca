package com.tencent.mocmna.mvp.accelerate;

import unnamed.AppListManager;
import unnamed.HttpResponseCallback;

class GameListCallback implements HttpResponseCallback {

  final AccelerationPresenter presenter;

  GameListCallback(AccelerationPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * errno is not checked. The game list is refreshed from whatever AppListManager holds.
   */
  @Override
  public void onResponse(int errno, String jsonData) {
    presenter.overseaProxy.getModel()
        .loadOverseaGameInfos(AppListManager.INSTANCE.getTabType1Apps());
    // Refreshing the app lists touches the view, so it is posted to the main thread.
    presenter.post(new GameListReadyTask(this));
  }
}
