/*
 * Runnable that tells the given fragment's adapter its data changed, so the list is redrawn.
 */
package com.tencent.mocmna.base.profile;

class AdapterRefreshRunnable implements Runnable {
  final ProfileFragment fragment;

  AdapterRefreshRunnable(ProfileFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void run() { fragment.adapter.notifyDataSetChanged(); }
}
