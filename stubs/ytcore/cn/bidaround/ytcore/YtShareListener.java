/*
 * Stand-in for the share SDK's callback type, which is not served.
 */
package cn.bidaround.ytcore;

import cn.bidaround.ytcore.data.YtPlatform;

public interface YtShareListener {
	void onPreShare(YtPlatform platform);

	void onSuccess(YtPlatform platform, String shareContent);

	void onError(YtPlatform platform, String errorMsg);

	void onCancel(YtPlatform platform);
}
