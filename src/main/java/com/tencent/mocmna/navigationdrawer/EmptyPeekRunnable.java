package com.tencent.mocmna.navigationdrawer;

// Replaces the drawer's peek action with a no-op.
class EmptyPeekRunnable implements Runnable {
  final NavigationDrawerFragment fragment;

  EmptyPeekRunnable(NavigationDrawerFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Left empty on purpose, so the drawer's peek does nothing when run.
   */
  @Override
  public void run() {

  }
}
