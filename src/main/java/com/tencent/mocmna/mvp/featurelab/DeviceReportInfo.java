package com.tencent.mocmna.mvp.featurelab;

/**
 * A Bluetooth Wi-Fi accelerator device found in discovery, as reported.
 */
public class DeviceReportInfo {

    private String btName;
    private String btAddress;

    public String getBtName() {
        return btName;
    }

    public void setBtName(String btName) {
        this.btName = btName;
    }

    public String getBtAddress() {
        return btAddress;
    }

    public void setBtAddress(String btAddress) {
        this.btAddress = btAddress;
    }
}
