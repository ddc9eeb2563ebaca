package com.tencent.mocmna.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The maker and model of a device, keyed by its mac address, in the prebuilt "t_mac_info.db".
 */
@DatabaseTable(tableName = "t_mac_info")
public class VendorInfoDB {
    @DatabaseField(id = true)
    private String mac;
    @DatabaseField
    private String company;
    @DatabaseField
    private String type;
    @DatabaseField
    private String model;

    public VendorInfoDB() {
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setModel(String model) {
        this.model = model;
    }
}
