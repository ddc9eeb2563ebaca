/*
 * When run, it first resets the pager's scroll state to 0, then repopulates the pager.
 */
package com.tencent.vpn.ui;

class ScrollSettleRunnable implements Runnable {
   final VerticalViewPager pager;

   ScrollSettleRunnable(VerticalViewPager pager) {
      this.pager = pager;
   }

   @Override
   public void run() {
      this.pager.setScrollState(0);
      this.pager.populate();
   }
}
