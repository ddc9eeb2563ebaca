/*
 * Unpacks a downloaded zip archive so its contents can be installed. After a storage-permission
 * check, prepare4Install walks every entry, skips anything that is not an obb or apk, and streams
 * each kept entry out through copyEntry. Obb files are checked against the target by ObbFileHelper
 * and written into the target's obb directory. An apk is written beside the archive, and the
 * token's downloadFile is repointed to it so later steps read the apk path from the token.
 */
package com.tencent.mocmna.mvp.accelerate.oversea;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.jetbrains.annotations.NotNull;

import unnamed.DownloadService;
import unnamed.Logger;

public final class ApkInstaller {

	private static final boolean enabled = true;
	private static final String TAG = "ObbInstallHelper";
	private static final String ZIP_SUFFIX = ".zip";
	private static final String APK_SUFFIX = ".apk";
	private static final int BUFFER_SIZE = 8 * 1024;

	/**
	 * Decides by a case-sensitive ".zip" name suffix only; the file's contents are not inspected.
	 */
	public static boolean isZipFile(File file) {
		return file.getName().endsWith(ZIP_SUFFIX);
	}

	// Extracts obb entries into the game's obb dir and apk entries next to the archive, then deletes the archive.
	public static boolean prepare4Install(@NotNull Context context, @NonNull DownloadService.DownloadToken token, @NotNull ObbTarget target) {
		// Without write access to external storage nothing is opened or extracted and false is
		// returned at once.
		if (!hasStoragePermission(context)) {
			Logger.logWarn("[" + TAG + "] checkPermissions failed");
			return false;
		}

		try {
			File zipFile = token.downloadFile;

			File apkDir = zipFile.getParentFile();
			File obbDir = ObbFileHelper.getObbDir(target);
			ZipFile zip;
			try {
				// A file that cannot be opened as a zip yields false here instead of reaching the
				// outer catch.
				zip = new ZipFile(zipFile);
			} catch (Exception e) {
				Logger.logWarn("[" + TAG + "] " + zipFile + "maybe not zip file");
				return false;
			}

			// This finally closes the archive on every way out of the loop, including early
			// returns and exceptions.
			try {
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				String zipEntryName = entry.getName();

				Logger.logWarn("[" + TAG + "] zipEntryName: " + zipEntryName);
				if (!isInstallableFile(zipEntryName)) {
					continue;
				}

				// Only the last path segment is kept, so an entry named "dir/game.apk" is written
				// as "game.apk".
				String filename = new File(zipEntryName).getName();
				Logger.logWarn("[" + TAG + "] filename: " + filename);
				if (isObbFile(filename)) {
					// One obb that fails validation returns false; entries already copied stay on
					// disk and the archive is not deleted.
					if (!ObbFileHelper.isValidObbFile(filename, target)) {
						Logger.logWarn("[" + TAG + "] " + filename + " is not valid obb file for " + target);
						return false;
					}
					File obbFile = new File(obbDir, filename);
					File parentDir = obbFile.getParentFile();
					if (!parentDir.exists()) {
						if (!parentDir.mkdirs()) {
							Logger.logWarn("[" + TAG + "] create obb parent dir failed");
							return false;
						}
					}
					copyEntry(zip, entry, obbFile);
				} else {
					File apkFile = new File(apkDir, filename);
					copyEntry(zip, entry, apkFile);
					// With several apks in one archive, the token ends up pointing at the last one
					// in entry order.
					token.downloadFile = apkFile;
				}
			}

			// Reached only after every entry is handled; the result of delete does not change the
			// returned true.
			zipFile.delete();
			return true;
			} finally {
				try { zip.close(); } catch (IOException ignored) { }
			}
		} catch (Exception e) {
			Logger.logWarn("[" + TAG + "] prepare4Install failed, for " + e);
			return false;
		}
	}

	private static boolean hasStoragePermission(@NotNull Context context) {
		return PackageManager.PERMISSION_GRANTED == ContextCompat
				.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	private static boolean isInstallableFile(String filename) {
		return isObbFile(filename) || filename.endsWith(APK_SUFFIX);
	}

	private static boolean isObbFile(String filename) {
		return ObbFileHelper.isObbFileName(filename);
	}

	/**
	 * Copies in BUFFER_SIZE chunks until read returns -1, overwriting any existing dstFile; the
	 * output is closed first so its buffered bytes are flushed.
	 */
	private static void copyEntry(ZipFile zipFile, ZipEntry entry, File dstFile) throws IOException {
		InputStream inputStream = new BufferedInputStream(zipFile.getInputStream(entry), BUFFER_SIZE);
		OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(dstFile), BUFFER_SIZE);
		try {
			int read;
			byte[] buffer = new byte[BUFFER_SIZE];
			while ((read = inputStream.read (buffer)) != -1) {
				outputStream.write(buffer, 0, read);
			}
		} finally {
			outputStream.close();
			inputStream.close();
		}
	}

}
