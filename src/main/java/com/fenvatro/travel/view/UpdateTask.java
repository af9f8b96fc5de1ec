/*
 * Downloads a package into the activity's external files directory while a horizontal progress
 * dialog shows percent done, then hands it to the system installer. The file name is the URL's
 * last path segment. A failed download offers a retry, which starts a fresh task, or a cancel.
 * When isSetting is false, the activity is finished after the installer opens, after a cancel in
 * the failure dialog, or when the task is cancelled.
 */
package com.fenvatro.travel.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;

public class UpdateTask extends AsyncTask<Object, Float, File> {
	private static final int OverTime = 5000;// connect and read timeout in ms
	private Activity activity;
	private String url;
	private ProgressDialog pd;
	/**
	 * When false, every end of the task except a retry finishes the activity.
	 */
	private boolean isSetting;

	public UpdateTask(Activity activity, String url, boolean isSetting) {
		this.activity = activity;
		this.url = url;
		this.isSetting = isSetting;
	}

	@Override
	protected void onPreExecute() {
		pd = new ProgressDialog(activity);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setCancelable(false);
		pd.setCanceledOnTouchOutside(false);
		pd.setMax(100);
		pd.show();
	}

	@Override
	protected File doInBackground(Object... params) {
		File file = null;
		if (TextUtils.isEmpty(url)) {
			return file;
		}
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return file;
		}
		String file_name = null;
		try {
			file_name = url.substring(url.lastIndexOf("/") + 1, url.length());
		} catch (Exception e) {
			return file;
		}
		HttpClient client = new HttpClient();
		GetMethod method = new GetMethod(url);
		client.getHttpConnectionManager().getParams()
				.setConnectionTimeout(OverTime);
		client.getParams().setSoTimeout(OverTime);
		file = new File(activity.getExternalFilesDir(""), file_name);
		FileOutputStream os = null;
		try {
			// Removes any earlier copy so that a stale or partial file is never mistaken for this
			// download.
			file.delete();
			if (client.executeMethod(method) == HttpStatus.SC_OK) {
				InputStream is = method.getResponseBodyAsStream();
				os = new FileOutputStream(file);
				long count = 0;
				byte[] buffer = new byte[1024];
				int inByte = 0;
				// Reads 1 KB chunks until the end of the stream or until the task is cancelled.
				while (((inByte = is.read(buffer, 0, buffer.length)) != -1)
						&& !isCancelled()) {
					os.write(buffer, 0, inByte);
					count += inByte;
					// Both values are in KB, with the total length first and the bytes written so
					// far second.
					publishProgress(
							method.getResponseContentLength() / 1024.0f, count
									/ 1024.0f);
				}
				is.close();
				os.close();
				// cancelled or incomplete download; a chunked reply has no length (-1) to check
				if (isCancelled() || method.getResponseContentLength() >= 0
						&& count != method.getResponseContentLength()) {
					file.delete();
					file = null;
				}
			}
		} catch (Exception e) {
			// file is non-null here because it is set before the try; any HTTP, read or write
			// failure yields a null result.
			file.delete();
			file = null;
		} finally {
			try {
				// closes the file also after a failed read or write; releasing the
				// connection closes the response's stream
				if (os != null) {
					os.close();
				}
				method.releaseConnection();
				client.getHttpConnectionManager().closeIdleConnections(0);
			} catch (Exception e) {
			}
		}
		return file;
	}

	@Override
	protected void onProgressUpdate(Float... values) {
		// Percent done comes from the KB pair; for example, 512 of 2048 KB gives 25.
		pd.setProgress((int) (values[1] / values[0] * 100.0));
	}

	@Override
	protected void onPostExecute(final File result) {
		if (!isCancelled()) {
			pd.cancel();
			// A null result covers each early return above (empty URL, unmounted storage, bad
			// name), as well as a short or cancelled download and any exception.
			if (result == null || !result.exists()) {
				new AlertDialog.Builder(activity)
						.setTitle("温馨提示")
						.setMessage("更新文件下载失败！")
						.setPositiveButton("重试",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.cancel();
										// An AsyncTask runs only once, so the retry builds a new
										// one with the same URL and mode.
										new UpdateTask(activity, url,
												isSetting).execute();
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.cancel();
										if (!isSetting) {
											activity.finish();
										}
									}
								}).create().show();
				return;
			}
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.parse("file://" + result.getAbsolutePath()),
					"application/vnd.android.package-archive");
			activity.startActivity(intent);
			if (!isSetting) {
				activity.finish();
			}
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		if (!isSetting) {
			activity.finish();
		}
	}

}
