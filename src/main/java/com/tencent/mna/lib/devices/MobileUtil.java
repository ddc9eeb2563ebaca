package com.tencent.mna.lib.devices;

import android.content.Context;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityNr;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;

import java.util.List;

/**
 * The mobile cell that the phone is registered on.
 */
public class MobileUtil {

    /** "type_mcc_mnc_area_cell" of the registered cell; "" when unknown or not permitted. */
    public static String getPhoneCellInfo(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            List<CellInfo> cells = tm == null ? null : tm.getAllCellInfo();
            if (cells == null) {
                return "";
            }
            for (CellInfo cell : cells) {
                if (!cell.isRegistered()) {
                    continue;
                }
                if (cell instanceof CellInfoLte) {
                    CellIdentityLte id = ((CellInfoLte) cell).getCellIdentity();
                    return "lte_" + id.getMccString() + "_" + id.getMncString() + "_" + id.getTac() + "_" + id.getCi();
                }
                if (cell instanceof CellInfoNr) {
                    CellIdentityNr id = (CellIdentityNr) ((CellInfoNr) cell).getCellIdentity();
                    return "nr_" + id.getMccString() + "_" + id.getMncString() + "_" + id.getTac() + "_" + id.getNci();
                }
                if (cell instanceof CellInfoWcdma) {
                    CellIdentityWcdma id = ((CellInfoWcdma) cell).getCellIdentity();
                    return "wcdma_" + id.getMccString() + "_" + id.getMncString() + "_" + id.getLac() + "_" + id.getCid();
                }
                if (cell instanceof CellInfoGsm) {
                    CellIdentityGsm id = ((CellInfoGsm) cell).getCellIdentity();
                    return "gsm_" + id.getMccString() + "_" + id.getMncString() + "_" + id.getLac() + "_" + id.getCid();
                }
            }
        } catch (SecurityException e) {
            // no location permission
        }
        return "";
    }
}
