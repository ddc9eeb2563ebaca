package com.tencent.mna.utils.others;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.HashMap;

/**
 * Run-time permissions: checks, and requests that remember what each permission is for (the
 * result handlers read the description back from sPermissionHashMap).
 */
public class PermissionUtils {
    public static final String DESC_PERMISSION_ACCESS_FINE_LOCATION = "位置信息";
    public static final String DESC_PERMISSION_WRITE_EXTERNAL_STORAGE = "存储";

    /** Permission name to the description shown to the user. */
    public static final HashMap<String, String> sPermissionHashMap = new HashMap<>();

    static {
        sPermissionHashMap.put(Manifest.permission.ACCESS_FINE_LOCATION, DESC_PERMISSION_ACCESS_FINE_LOCATION);
        sPermissionHashMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, DESC_PERMISSION_WRITE_EXTERNAL_STORAGE);
    }

    public static boolean verifyPermission(Context context, String permission) {
        return context != null
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks for the permission unless it is held; the activity gets the result under requestCode. */
    public static void doSpecPermissions(Activity activity, String permission, String description, int requestCode) {
        if (activity == null) {
            return;
        }
        sPermissionHashMap.put(permission, description);
        if (!verifyPermission(activity, permission)) {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }
}
