/*
 * Stamps the owner's lastAccTime, then resolves each domain in the domainLst config entry to its
 * IPv4 addresses and sends them all in one report.
 */
package com.tencent.mocmna.mvp.accelerate;

import com.tencent.mna.ext.Config;
import com.tencent.mna.lib.utils.network.IpUtils;
import com.tencent.mna.report.MnaReportHelper;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AccReportUtils;
import unnamed.Logger;

/**
 * 上报域名列表和对应ip列表
 */
class ReportDomainListRunnable implements Runnable {

    final AccelerationPresenter owner;

    ReportDomainListRunnable(AccelerationPresenter presenter) {
        this.owner = presenter;
    }

    @Override
    public void run() {
        // Set before the config check, so it is updated even when nothing is reported.
        owner.lastAccTime = System.currentTimeMillis();
        String domainStr = Config.readConfig("domainLst", "");
        Logger.logWarn("parseDomainListAndReport domainStr:" + domainStr);
        // A missing, empty or "0" entry skips the report.
        if (domainStr != null && domainStr.length() > 0 && !domainStr.equalsIgnoreCase("0")) {
            // split drops trailing empty pieces, but an empty piece between two semicolons still
            // gets its own key.
            String[] domains = domainStr.split(";");
            ConcurrentHashMap<String, String> domainMap = new ConcurrentHashMap<>();
            int ind = 1;
            for (String domain : domains) {
                List<String> domainIpList = IpUtils.getDomainIpListOnlyIPv4(domain);
                Logger.logWarn("domainIpList:" + domainIpList);
                // Keys run domain1, domain2 and so on; for "x;y" the first value is "x_" plus x's
                // IPv4 addresses joined by commas.
                domainMap.put("domain" + ind, domain + "_" + AccReportUtils.joinWithSeparator(domainIpList, ","));
                ind++;
            }
            MnaReportHelper.reportDomainList(domainMap);
        }
    }
}
