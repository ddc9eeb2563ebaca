/*
 * Maps the tb_sdkdata_report_flag table through ORMLite, pairing a starttime string with a boolean
 * report flag under a database-generated id, so nothing here keeps two rows from sharing the same
 * starttime.
 */
package com.tencent.mocmna.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tb_sdkdata_report_flag")
public class SDKDataReportInfoDb{
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String starttime;
    @DatabaseField
    private boolean reportFlag;

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public boolean isReportFlag() {
        return reportFlag;
    }

    public void setReportFlag(boolean reportFlag) {
        this.reportFlag = reportFlag;
    }
}
