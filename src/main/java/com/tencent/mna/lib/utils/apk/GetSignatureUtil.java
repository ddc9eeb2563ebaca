package com.tencent.mna.lib.utils.apk;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.tencent.mna.lib.utils.encypt.MD5;
import com.tencent.mocmna.framework.MnaContext;

/**
 * Signing certificates of installed apps.
 */
public class GetSignatureUtil {

    /** The MD5 (hex) of the package's first signing certificate; "" when it is not installed. */
    public static String getSigMd5ByPkgName(String packageName) {
        try {
            PackageManager pm = MnaContext.getApplicationContext().getPackageManager();
            PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
            Signature[] signatures = null;
            if (info.signingInfo != null) {
                signatures = info.signingInfo.getApkContentsSigners();
            }
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            return MD5.getMd5(signatures[0].toByteArray());
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return "";
        }
    }
}
