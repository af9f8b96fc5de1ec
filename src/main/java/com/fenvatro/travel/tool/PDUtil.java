package com.fenvatro.travel.tool;

import android.app.ProgressDialog;
import android.content.Context;

public class PDUtil {
	public static ProgressDialog progDialog = null;

	/**
	 * Shows the shared progress dialog.
	 * 
	 * @param context
	 */
	public static void showProgressDialog(final Context context) {
		if (progDialog == null) {
			progDialog = new ProgressDialog(context);
			progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progDialog.setIndeterminate(false);
			progDialog.setCancelable(true);
			progDialog.setCanceledOnTouchOutside(false);
			progDialog.setMessage("\u59dd\uff45\u6e6a\u9354\u72ba\u6d47\u6d93?");
			progDialog.show();
		} else if (!progDialog.isShowing()) {
			progDialog.show();
		}

	}

	/**
	 * Dismisses and releases the shared progress dialog.
	 */
	public static void dissmissProgressDialog() {
		if (progDialog != null) {
			progDialog.dismiss();
			progDialog = null;
		}
	}
}
