/*
 * Runnable that asks the fragment's adapter to redraw its list, and does nothing while that
 * adapter is still null.
 */
package com.tencent.mocmna.base.profile;

class AdapterRefresher implements Runnable {
  final ProfileFragment fragment;

  AdapterRefresher(ProfileFragment fragment) {this.fragment = fragment;}

  @Override public void run() {
    if (fragment.adapter != null) {
      fragment.adapter.notifyDataSetChanged();
    }
  }
}
