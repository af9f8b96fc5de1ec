/*
 * Shows a full-width sharing panel pinned to the bottom of the screen, with one button per social
 * or messaging platform plus a cancel button. A click maps the button's id to a YtPlatform and
 * hands the stored activity, that platform, the shared listener and the ShareData to YtCore. The
 * dialog then closes whatever was tapped. The listener answers each share outcome with a short
 * toast on the activity and a warning-level log of the platform name.
 */
package com.fenvatro.travel.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.bidaround.ytcore.YtCore;
import cn.bidaround.ytcore.YtShareListener;
import cn.bidaround.ytcore.data.ShareData;
import cn.bidaround.ytcore.data.YtPlatform;
import cn.bidaround.ytcore.util.YtToast;

import com.fenvatro.travel.App;
import com.fenvatro.travel.R;

public class ShareDialog extends Dialog implements View.OnClickListener {
	private Activity activity;
	private ShareData shareData;
	public ShareDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Use this constructor for sharing, because the theme-only one leaves activity and shareData
	 * unset and onClick would have nothing to share.
	 */
	public ShareDialog(Activity activity, ShareData shareData) {
		this(activity, R.style.shareDialog);
		this.activity = activity;
		this.shareData = shareData;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_share_dialog);
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.alpha = 1;
		lp.gravity = Gravity.BOTTOM;
		// Width is the full screen width in pixels, taken from the app's display metrics, and
		// bottom gravity docks the panel to the lower edge.
		lp.width = App.getInstance().getDisplayMetrics().widthPixels;
		dialogWindow.setAttributes(lp);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		findViewById(R.id.weibo_sina).setOnClickListener(this);
		findViewById(R.id.weibo_tt).setOnClickListener(this);
		findViewById(R.id.wechat).setOnClickListener(this);
		findViewById(R.id.QQzone).setOnClickListener(this);
		findViewById(R.id.qq).setOnClickListener(this);
		findViewById(R.id.friends).setOnClickListener(this);
		findViewById(R.id.message).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		YtPlatform platform;
		switch (v.getId()) {
		case R.id.weibo_sina:
			platform = YtPlatform.PLATFORM_SINAWEIBO;
			YtCore.getInstance().share(activity, platform, listener, shareData);
			break;

		case R.id.wechat:
			platform = YtPlatform.PLATFORM_WECHAT;
			YtCore.getInstance().share(activity, platform, listener, shareData);
			break;

		case R.id.QQzone:
			platform = YtPlatform.PLATFORM_QZONE;
			YtCore.getInstance().share(activity, platform, listener, shareData);
			break;

		case R.id.qq:
			platform = YtPlatform.PLATFORM_QQ;
			YtCore.getInstance().share(activity, platform, listener, shareData);
			break;

		case R.id.friends:
			platform = YtPlatform.PLATFORM_WECHATMOMENTS;
			// Moments gets the body text as its title; this changes the ShareData object passed to
			// the constructor, not a copy.
			shareData.setTitle(shareData.getText());
			YtCore.getInstance().share(activity, platform, listener, shareData);
			break;

		case R.id.message:
			platform = YtPlatform.PLATFORM_SHORTMESSAGE;
			YtCore.getInstance().share(activity, platform, listener, shareData);
			break;

		case R.id.weibo_tt:
			platform = YtPlatform.PLATFORM_TENCENTWEIBO;
			YtCore.getInstance().share(activity, platform, listener, shareData);
			break;

		default:
			break;
		}

		// Runs for every click, including the cancel button and unknown ids, so the panel closes
		// right after a share is started.
		cancel();
	}

	/**
	 * Created along with the dialog; its callbacks read activity only when they run, so they see
	 * the value set by the constructor.
	 */
	YtShareListener listener = new YtShareListener() {

		@Override
		public void onSuccess(YtPlatform platform, String shareContent) {
			YtToast.showS(activity, "分享成功");
			Log.w("YouTui", platform.getName());
		}

		@Override
		public void onPreShare(YtPlatform platform) {
			YtToast.showS(activity, "打开分享");
			Log.w("YouTui", platform.getName());
		}

		@Override
		public void onError(YtPlatform platform, String errorMsg) {
			YtToast.showS(activity, "分享失败");
			Log.w("YouTui", platform.getName());
			Log.w("YouTui", errorMsg);
		}

		@Override
		public void onCancel(YtPlatform platform) {
			YtToast.showS(activity, "取消分享");
			Log.w("YouTui", platform.getName());
		}
	};
}
