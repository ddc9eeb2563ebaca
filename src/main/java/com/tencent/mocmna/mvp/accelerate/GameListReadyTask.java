/*
 * Main-thread step after a game-list sync that tells the attached view to refresh its app list,
 * doing nothing once detached.
 */
package com.tencent.mocmna.mvp.accelerate;

class GameListReadyTask implements Runnable {

  final GameListCallback callback;

  GameListReadyTask(GameListCallback callback) {
    this.callback = callback;
  }

  @Override
  public void run() {
    if (callback.presenter.isViewAttached()) {
      callback.presenter.view.setAccAppList();
    }
  }
}
