/*
 * Fetches the announcement from the URL stored under config key PaomaDengUrl, retrying once with
 * HttpUtil.getNewReqUrl when the first reply is empty. It then posts a show or hide task through
 * the presenter.
 */
package com.tencent.mocmna.mvp.accelerate;

import com.tencent.mna.ext.Config;
import com.tencent.mna.lib.utils.request.URLUtils;
import com.tencent.mna.utils.network.HttpUtil;

import unnamed.AnnouncementConfig;
import unnamed.Logger;

class PaomaFetchTask implements Runnable {

  final AccelerationPresenter presenter;

  PaomaFetchTask(AccelerationPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void run() {
    String paomaUrl = Config
        .readConfig("PaomaDengUrl", "");
    Logger.logWarn("paoMaDengUrl:" + paomaUrl);
    // A non-HTTP URL, or two empty replies, ends the run with no task posted, so the view keeps
    // whatever it shows.
    if (!URLUtils.isHTTPUrl(paomaUrl)) { return; }
    String result = HttpUtil.get(paomaUrl);
    if (result.isEmpty()) {
      result = HttpUtil.get(HttpUtil.getNewReqUrl(paomaUrl));
    }
    if (result.isEmpty()) { return; }
    final AnnouncementConfig announcementConfig = new AnnouncementConfig(result);
    long current = System.currentTimeMillis();
    // Hides when now is past the expiration, when durationTime minutes have passed since
    // lastPaomaFetchTime (duration 5 means 300000 ms), or when cmd is "del"; only the hide path
    // resets lastPaomaFetchTime.
    if (current >= announcementConfig.getExpirationTime() || current -
        presenter.lastPaomaFetchTime >= announcementConfig.getDurationTime() * AccelerationPresenter.ONE_MINUTE_MS ||
        announcementConfig.getCmd().equalsIgnoreCase(AccelerationPresenter.DEL_TYPE)) {
      presenter.lastPaomaFetchTime = System.currentTimeMillis();
      presenter.post(new PaomaFailTask(this));
    } else {
      presenter.post(new PaomaSuccessTask(this, announcementConfig));
    }
  }
}
