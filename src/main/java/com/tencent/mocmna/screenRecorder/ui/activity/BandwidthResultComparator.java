/*
 * Orders BandWidthResult records by date, newest first: compare returns 1 when the first date is
 * earlier, -1 when it is later and 0 when the dates are equal.
 */
package com.tencent.mocmna.screenRecorder.ui.activity;

import java.util.Comparator;

import unnamed.BandWidthResult;

final class BandwidthResultComparator implements Comparator {
  BandwidthResultComparator() {
  }

  @Override
  public int compare(Object o1, Object o2) {
    return compareResults((BandWidthResult) o1, (BandWidthResult) o2);
  }

  public int compareResults(BandWidthResult o1, BandWidthResult o2) {
    return o1.getDate() < o2.getDate() ? 1 : (o1.getDate() > o2.getDate() ? -1 : 0);
  }
}
