package com.tencent.onekey.report;

import com.tencent.mna.report.MnaReportHelper;

/**
 * Reports of the one-key helper; they go through the app's own click-event report.
 */
public class OKReportHelper {

    public static void reportClickEvent(String time, String name, String count, String param1, String param2,
                                        String param3, String param4, String param5) {
        MnaReportHelper.reportClickEvent(time, name, count, param1, param2, param3, param4, param5);
    }
}
