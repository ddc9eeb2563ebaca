package com.tencent.mna.unicom;

/**
 * Holds the carrier phone number that the order check found for this device.
 */
public class UnicomOrderManager {

    private static final UnicomOrderManager INSTANCE = new UnicomOrderManager();

    private volatile String phoneNumber = "";

    public static UnicomOrderManager getInstance() {
        return INSTANCE;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber == null ? "" : phoneNumber;
    }
}
