/*
 * Caches bitmaps in the app's internal files directory, named by the last path segment of their
 * URL; save writes a PNG, and get reads the same file back, so both must derive the name the same
 * way.
 */
package com.fendatro.sdk.hongbao;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.fendatro.SDK;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class HBFileUtils {

	public static boolean save(final Bitmap bitmap, String fileUrl) {
		boolean isSuccess = false;
		if (!TextUtils.isEmpty(fileUrl)) {
			String imageFileName = fileUrl.substring(fileUrl.lastIndexOf("/"));
			File storageDir = new File("" + SDK.getInstance().getApplication().getFilesDir());
			boolean success = true;
			if (!storageDir.exists()) {
				success = storageDir.mkdirs();
			}
			if (success) {
				File imageFile = new File(storageDir, imageFileName);
				try {
					OutputStream fout = new FileOutputStream(imageFile);
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
					fout.close();
					isSuccess = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// True only when the PNG was written and the stream closed without an exception.
		return isSuccess;
	}

	public static Bitmap get(String fileUrl) {
		Bitmap b = null;
		if (!TextUtils.isEmpty(fileUrl)) {
			String imageFileName = fileUrl.substring(fileUrl.lastIndexOf("/"));
			File storageDir = new File("" + SDK.getInstance().getApplication().getFilesDir());
			if (storageDir.exists()) {
				File imageFile = new File(storageDir, imageFileName);
				if (imageFile.exists()) {
					try {
						FileInputStream fis = new FileInputStream(imageFile);
						b = BitmapFactory.decodeStream(fis);
						fis.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		// Null for an empty URL, a missing directory or file, or a failed decode.
		return b;
	}
}
