package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.tencent.mocmna.framework.MnaContext;

/**
 * Installed-package lookups through the application context.
 */
public class PackageUtils {

    /**
     * The installed version code of the package, or -1 when it is not installed or unknown.
     */
    public static int getVersionCode(String packageName) {
        try {
            PackageInfo packageInfo = MnaContext.INSTANCE.getApplicationContext().getPackageManager()
                    .getPackageInfo(packageName, 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return (int) packageInfo.getLongVersionCode();
            }
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logWarn("getVersionCode " + packageName + " failed: " + e);
            return -1;
        }
    }
}
