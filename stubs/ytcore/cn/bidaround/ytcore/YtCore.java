/*
 * Stand-in for the share SDK's entry point, which is not served: social platforms are not
 * rebuilt, a share is handed to the system as an ACTION_SEND intent.
 */
package cn.bidaround.ytcore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.bidaround.ytcore.data.ShareData;
import cn.bidaround.ytcore.data.YtPlatform;

public class YtCore {
	private static final YtCore instance = new YtCore();

	public static void init(Context context) {
	}

	public static YtCore getInstance() {
		return instance;
	}

	public void share(Activity activity, YtPlatform platform, YtShareListener listener, ShareData shareData) {
		listener.onPreShare(platform);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, shareData.getTitle());
		intent.putExtra(Intent.EXTRA_TEXT, shareData.getText() + " " + shareData.getTargetUrl());
		activity.startActivity(intent);
		listener.onSuccess(platform, shareData.getText());
	}
}
