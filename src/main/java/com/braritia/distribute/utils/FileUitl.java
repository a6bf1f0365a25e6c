/*
 * Copies one asset byte for byte into a directory on disk under the same file name, creating the
 * directory first. It reads through a 4 KB buffer until read returns -1. Any I/O failure is only
 * logged, so the caller gets no sign that the copy failed or is incomplete.
 */
package com.braritia.distribute.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUitl {
	private static final String TAG = "FileUitl";

	/**
	 * 把assets中的文件复制到dirPath目录下，同名
	 */
	public static void copyAssetsFile2SDCard(Context context, String dirPath, String assetFileName) {
		InputStream in = null;
		OutputStream out = null;
		try {
			// mkdirs does nothing when the directory already exists, and FileOutputStream then
			// overwrites any earlier copy of the file.
			new File(dirPath).mkdirs();
			in = context.getAssets().open(assetFileName);
			out = new FileOutputStream(new File(dirPath, assetFileName));
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} catch (IOException e) {
			LogUtil.e(TAG, e);
		} finally {
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (IOException e) {
				LogUtil.e(TAG, e);
			}
		}
	}
}
