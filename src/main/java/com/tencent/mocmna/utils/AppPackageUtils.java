/*
 * Finds installed packages by a case-insensitive package-name match and opens them. The three
 * scanning methods walk PackageManager.getInstalledPackages and skip any package flagged
 * FLAG_SYSTEM. getLaunchIntent asks PackageManager directly, so it also covers system packages.
 * Both launch methods go through getLaunchIntent and pass a non-null intent to
 * APKUtils.startIntent; otherwise they show a short toast saying the app is not installed.
 */
package com.tencent.mocmna.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.tencent.mna.lib.utils.apk.APKUtils;
import com.tencent.mocmna.mvp.accelerate.InstalledAppInfo;

import java.util.List;

import unnamed.AccAppInfo;

public class AppPackageUtils {
	/**
	 * 判断指定包名的应用是否已安装（不含系统应用）
	 */
	public static boolean isAppInstalled(Context context,String pkgName) { 
		// A null context, a null PackageManager or an empty package list each give false instead
		// of an exception.
		if (context == null) {
			return false;
		}
		final PackageManager packageManager = context.getPackageManager();
		if (packageManager == null) {
			return false;
		}
	    List<PackageInfo> packages = packageManager.getInstalledPackages(0);
			if (packages == null || packages.size() <= 0) {
				return false;
			}
	    for(PackageInfo packageInfo : packages)  
	    {  
	        // Only non-system packages are compared, so a preinstalled system app reports false
	        // even when it is present.
	        if((packageInfo.applicationInfo.flags&ApplicationInfo.FLAG_SYSTEM)==0)  
	        {   
	            String packageName = packageInfo.packageName;  
	            if(packageName.equalsIgnoreCase(pkgName)) {
	                return true;  
	            }
	        }  
	    }  
		return false;  
	}
	
	/**
	 * Returns an empty InstalledAppInfo rather than null when nothing matches. If several packages match
	 * ignoring case, the last one wins.
	 */
	public static InstalledAppInfo getInstalledAppInfo(Context context,String pkgName) { 
		InstalledAppInfo sApp = new InstalledAppInfo();
		// The context must be non-null, because nothing here guards it as isAppInstalled does.
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> packages = pm.getInstalledPackages(0);
	    for(PackageInfo packageInfo : packages)  
	    {  
	        if((packageInfo.applicationInfo.flags&ApplicationInfo.FLAG_SYSTEM)==0)  
	        {   
	            String packageName = packageInfo.packageName;  
	            if(packageName.equalsIgnoreCase(pkgName)) {
	            	// The fields are overwritten on each match. appIntent stays null when the
	            	// package has no launchable activity.
	            	sApp.packageName = packageInfo.packageName;
	            	sApp.appName = packageInfo.applicationInfo.loadLabel(pm).toString();
	            	sApp.versionName = packageInfo.versionName;
	            	sApp.versionCode = packageInfo.versionCode;
	            	sApp.appIcon = packageInfo.applicationInfo.loadIcon(pm);
	            	sApp.appIntent = pm.getLaunchIntentForPackage(packageInfo.packageName);
	            }
	        }  
         
	    }  
	    return sApp;
	}
	
    public static void launchAppFromInfo(Context context,AccAppInfo appInfo){
		// A null info, or a null or empty package name, returns silently without a toast.
		if (appInfo == null || appInfo.packageName == null || appInfo.packageName.isEmpty()) {
			return;
		}
		Intent intent = getLaunchIntent(context, appInfo.packageName);
		if (intent != null) {
			APKUtils.startIntent(context, intent);
		} else {
			// Reached when PackageManager has no launch intent for the name, meaning the package
			// is unknown or declares no launcher entry.
			Toast.makeText(context, "当前应用未安装，请先安装", Toast.LENGTH_SHORT).show();
		}
    }
    
    public static void launchApp(Context context,String packageName) {
		if (packageName == null || packageName.isEmpty()) {
			return;
		}
		Intent intent = getLaunchIntent(context, packageName);
		if (intent != null) {
			APKUtils.startIntent(context, intent);
		} else {
			Toast.makeText(context, "当前应用未安装，请先安装", Toast.LENGTH_SHORT).show();
		}
	}
    
    public static Intent getLaunchIntentIfInstalled(Context context,String pkgName){
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> packages = pm.getInstalledPackages(0);
	    for(PackageInfo packageInfo : packages)  
	    {  
	        if((packageInfo.applicationInfo.flags&ApplicationInfo.FLAG_SYSTEM)==0)  
	        {
	        	// The first non-system match wins. Its launch intent may still be null if the
	        	// package declares no launcher activity.
	        	if(packageInfo.packageName.equalsIgnoreCase(pkgName)){
	        		return pm.getLaunchIntentForPackage(packageInfo.packageName);
	        	}
	        }  
	    }
		return null;
    }
    
    public static Intent getLaunchIntent(Context context, String packageName) {
    	if (context == null) {
    		return null;
    	}
    	final PackageManager manager = context.getPackageManager();
    	if (manager == null) {
    		return null;
    	}
    	// There is no system-flag filter here, so any installed package with a launcher entry
    	// yields an intent.
    	return manager.getLaunchIntentForPackage(packageName);
    }
}
