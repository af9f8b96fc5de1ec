/*
 * Stand-in for the share SDK's share content, which is not served.
 */
package cn.bidaround.ytcore.data;

public class ShareData {
	private boolean appShare;
	private String description;
	private String title;
	private String text;
	private String imageUrl;
	private String publishTime;
	private String targetId;
	private String targetUrl;

	public void setAppShare(boolean appShare) {
		this.appShare = appShare;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public String getTargetUrl() {
		return targetUrl;
	}
}
