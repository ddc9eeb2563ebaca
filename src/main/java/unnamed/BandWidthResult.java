/*
 * Stores one bandwidth measurement as an ORMLite row in table BandWidthConclusionResult. A row
 * holds the network type, the Wi-Fi SSID, the upload and download speeds and a long date value,
 * each with a plain getter and setter.
 */
package unnamed;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "BandWidthConclusionResult")
public class BandWidthResult {
    public String getNetType() {
        return netType;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    @DatabaseField
    private String netType;

    public String getWifiSsid() {
        return wifiSsid;
    }

    public void setWifiSsid(String wifiSsid) {
        this.wifiSsid = wifiSsid;
    }

    @DatabaseField
    private String wifiSsid;

    /**
     * ORMLite creates objects through this no-argument constructor when it maps query rows back to
     * objects, so it has to stay.
     */
    public BandWidthResult() {
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public double getUploadResult() {
        return uploadResult;
    }

    public void setUploadResult(double speed) {
        this.uploadResult = speed;
    }

    public double getDownloadResult() {
        return downloadResult;
    }

    public void setDownloadResult(double speed) {
        this.downloadResult = speed;
    }

    /**
     * generatedId lets the database assign this key on insert. It has no accessor, so callers can
     * neither read nor set it.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private double uploadResult;
    @DatabaseField
    private double downloadResult;
    @DatabaseField
    private long date;
}
