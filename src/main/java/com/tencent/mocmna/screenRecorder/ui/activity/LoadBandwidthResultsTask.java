/*
 * Reloads the bandwidth history of BandwidthDetectFragment from the database. It empties
 * historyItems, queries every stored BandWidthResult, sorts the rows newest first with
 * RESULT_COMPARATOR and copies up to 15 of them into BandwidthDetectData items. Whether the query
 * succeeds or throws SQLException, a NotifyAdapterTask is posted afterwards.
 */
package com.tencent.mocmna.screenRecorder.ui.activity;

import com.tencent.mocmna.database.base.DatabaseHelper;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

import unnamed.BandWidthResult;
import unnamed.BandwidthDetectData;
import unnamed.Logger;

class LoadBandwidthResultsTask implements Runnable {
  final BandwidthDetectFragment fragment;

  LoadBandwidthResultsTask(BandwidthDetectFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    try {
      // The list is cleared before the query, so a failed query leaves it empty rather than
      // holding stale rows.
      fragment.historyItems.clear();
      List<BandWidthResult> results = DatabaseHelper.getHelper().getBandWidthConclusionResult().queryBuilder().query();

      if (results != null && results.size() > 0) {
        // Sorting first makes the 15 kept items the most recent ones.
        Collections.sort(results, BandwidthDetectFragment.RESULT_COMPARATOR);

        // only the first 15 results are shown
        for (int i = 0; i < results.size(); i++) {
          if (i < 15) {
            fragment.historyItems.add(new BandwidthDetectData(
                    results.get(i).getNetType(),
                    results.get(i).getWifiSsid(),
                    results.get(i).getDate(),
                    results.get(i).getUploadResult(),
                    results.get(i).getDownloadResult()));
          }
        }
      }
    } catch (SQLException e) {
      Logger.logFatal("getBandWidthConclusionResult failed:" + e.getMessage());
      e.printStackTrace();
    } finally {
      // The adapter is refreshed on the UI thread after every reload.
      fragment.runOnUiThread2(new NotifyAdapterTask(this));
    }
  }
}
