/*
 * Launches the system package installer for an APK and queries installed packages, using the
 * application context stored by init. installApk throws IllegalStateException before init.
 * isPackageInstalled and getInstalledVersionCode pass the stored context on without that check.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;

import com.tencent.mna.lib.utils.apk.APKUtils;
import com.tencent.mocmna.utils.AppPackageUtils;

import java.io.File;

/**
 * App（包）安装相关的全局逻辑集中处理
 */
public final class InstallService {

    private static final String MIME_TYPE_APK = "application/vnd.android.package-archive";
    public static final int VERSION_INVALID = -1;

    private static Context context;
    public static void init(@NonNull Context context) {
        InstallService.context = context.getApplicationContext();
    }

    /**
     * 执行安装操作（APK）
     * @param apkFile APK 文件
     */
    public static void installApk(@NonNull File apkFile) {
        Logger.logWarn("[InstallService] start install " + apkFile.getAbsolutePath());
        if (null == context) {
            throw new IllegalStateException("InstallService is not initialized yet");
        }
        Uri apkFileUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // content://
            apkFileUri = FileProvider.getUriForFile(context.getApplicationContext(), context.getPackageName() + ".fileprovider", apkFile);
        } else {
            // file://
            apkFileUri = Uri.fromFile(apkFile);
        }
        // The read grant lets the installer open the content URI. NEW_TASK is required because the
        // activity is started from an application context rather than an Activity.
        Intent installIntent = new Intent(Intent.ACTION_INSTALL_PACKAGE)
                .setDataAndType(apkFileUri, MIME_TYPE_APK)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(installIntent);
    }

    /**
     * 判断App是否已经安装
     * @param pkgName 包名
     * @return 是否已经安装
     */
    public static boolean isPackageInstalled(@NonNull final String pkgName) {
        // A package counts as installed only when AppPackageUtils.getLaunchIntent returns a
        // non-null intent for it.
        return (AppPackageUtils.getLaunchIntent(context, pkgName) != null);
    }

    /**
     * Returns versionCode, or VERSION_INVALID (-1) when the package is not counted as installed or
     * its PackageInfo cannot be read.
     */
    public static int getInstalledVersionCode(String packageName){
        if (isPackageInstalled(packageName)) {
            PackageInfo info = APKUtils.getInstalledPackage(context, packageName);
            if (info != null) {
                return info.versionCode;
            }
        }
        return VERSION_INVALID;
    }


}
