package com.fenvatro.travel.tool;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Holds one dialog for the whole process; a call while it is showing keeps that dialog and its
 * context.
 */
public class PDUtil {
	public static ProgressDialog progDialog = null;

	/**
	 * Shows the shared progress dialog.
	 * 
	 * @param context
	 */
	public static void showProgressDialog(final Context context) {
		// One that is not showing may belong to a screen that has closed: a new one is made for
		// this context.
		if (progDialog == null || !progDialog.isShowing()) {
			progDialog = new ProgressDialog(context);
			progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progDialog.setIndeterminate(false);
			progDialog.setCancelable(true);
			progDialog.setCanceledOnTouchOutside(false);
			progDialog.setMessage("正在加载中");
			progDialog.show();
		}

	}

	/**
	 * Dismisses and releases the shared progress dialog.
	 */
	public static void dismissProgressDialog() {
		if (progDialog != null) {
			progDialog.dismiss();
			// Clearing the field lets the next show build a new dialog and stops holding the old
			// screen's context.
			progDialog = null;
		}
	}
}
