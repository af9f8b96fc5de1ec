/*
 * Stand-in for the share SDK's platform list, which is not served.
 */
package cn.bidaround.ytcore.data;

public enum YtPlatform {
	PLATFORM_SINAWEIBO("新浪微博"),
	PLATFORM_TENCENTWEIBO("腾讯微博"),
	PLATFORM_WECHAT("微信"),
	PLATFORM_WECHATMOMENTS("朋友圈"),
	PLATFORM_QZONE("QQ空间"),
	PLATFORM_QQ("QQ"),
	PLATFORM_SHORTMESSAGE("短信");

	private final String name;

	YtPlatform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
