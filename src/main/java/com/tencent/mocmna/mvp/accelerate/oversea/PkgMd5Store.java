/*
 * Keeps one md5 string per package name in private shared preferences, opened once from the
 * application context when the class loads. An unknown package reads as the empty string, and
 * saves are written to disk asynchronously by apply.
 */
package com.tencent.mocmna.mvp.accelerate.oversea;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.tencent.mocmna.framework.MnaContext;

final class PkgMd5Store {

	private static final String PREFS_NAME = "OverseaGamePkgMd5";
	private static final String EMPTY_VALUE = "";

	private static SharedPreferences prefs = MnaContext.INSTANCE.getApplicationContext()
			.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

	public static String getPkgMd5(@NonNull String packageName) {
		return prefs.getString(packageName, EMPTY_VALUE);
	}

	public static void savePkgMd5(@NonNull String packageName, @NonNull String md5) {
		prefs.edit().putString(packageName, md5).apply();
	}
}
