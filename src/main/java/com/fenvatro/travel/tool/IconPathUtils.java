package com.fenvatro.travel.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fenvatro.travel.R;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Provides a file path to the application icon.
 */
public class IconPathUtils {
	/**
	 * Returns the path of the launcher icon, writing it to the cache directory if needed.
	 * @param context
	 * @return
	 */
	public static String getIconPath(Context context) {
		File file = new File(
				StorageUtils.getCacheDirectory(context),
				"ic_launcher.png");
		// An existing file is reused as it is, so a changed launcher icon is not rewritten until
		// this cache file is removed.
		if (!file.exists()) {
			Bitmap bitmap = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.ic_launcher);
			// A failed write is only logged, so the returned path may not exist.
			SavePic(bitmap, file);
			if(null!=bitmap&&!bitmap.isRecycled()){
				bitmap.recycle();		
			}
		}
		return file.getAbsolutePath();
	}

	/**
	 * Saves the bitmap as PNG into the given file.
	 * @param bitmap
	 * @param file
	 */
	public static void SavePic(Bitmap bitmap, File file) {
		try {
			FileOutputStream fos = new FileOutputStream(file);
			bitmap.compress(
					Bitmap.CompressFormat.PNG, 100, fos);
			fos.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
