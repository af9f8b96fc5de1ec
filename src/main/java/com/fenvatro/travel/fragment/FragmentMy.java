/*
 * Builds the account tab, which switches between two panes: contentLayout, holding an expandable
 * menu list, and webLayout, holding a WebView. Login(url) shows the web pane and showContent()
 * brings back the list, and both set the header icons to match. On creation the fragment asks the
 * server for login status. A set status flag loads the returned page in the web pane; otherwise
 * the group menu is fetched and parsed into parallel group and child lists for the adapter. Each
 * server reply is XML wrapping JSON: ParseXmlUtil extracts the named result element and fastjson
 * maps it to beans. A list footer adds share and update buttons; the update check may open a
 * dialog that downloads a new build.
 */
package com.fenvatro.travel.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bidaround.ytcore.YtCore;
import cn.bidaround.ytcore.data.ShareData;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.travel.App;
import com.fenvatro.travel.R;
import com.fenvatro.travel.adapter.MyExpandableListViewAdapter;
import com.fenvatro.travel.responsebean.HomeAutoScrollPageBean;
import com.fenvatro.travel.responsebean.MyGroupBean;
import com.fenvatro.travel.responsebean.MyLoginStatusBean;
import com.fenvatro.travel.responsebean.UpdateBean;
import com.fenvatro.travel.tool.PDUtil;
import com.fenvatro.travel.tool.ParseXmlUtil;
import com.fenvatro.travel.view.ShareDialog;
import com.fenvatro.travel.view.UpdateTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class FragmentMy extends Fragment implements View.OnClickListener {

	private View view;

	TextView header_left_icon;

	TextView header_right_icon;

	private ExpandableListView exListView;

	private MyExpandableListViewAdapter adapter;

	private List<MyGroupBean> groupList = new ArrayList<MyGroupBean>();

	/**
	 * Parallel to groupList: entry i holds the parsed children of group i, so both lists must be
	 * rebuilt together.
	 */
	private List<List<HomeAutoScrollPageBean>> childList = new ArrayList<List<HomeAutoScrollPageBean>>();

	private MyLoginStatusBean loginBean;

	private String groupListStr = "groupList";

	private String childListStr = "childList";

	LinearLayout contentLayout;

	FrameLayout webLayout;

	WebView webView;

	/**
	 * Loaded in place of the site root by MyWebViewClient; while navigating to it the left header
	 * icon is hidden.
	 */
	String mainPage = "http://app.tourguide.example/wap/manage/mymain.aspx";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Gives the field a non-null bean until LoginListener replaces it with the parsed server
		// reply.
		loginBean = new MyLoginStatusBean();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_my, null);
		view.findViewById(R.id.login).setOnClickListener(this);
		view.findViewById(R.id.register).setOnClickListener(this);
		exListView = (ExpandableListView) view
				.findViewById(R.id.my_expandableListView);
		// Footer row with the share and update buttons; their clicks reach this fragment's
		// onClick, which dispatches on view id.
		View moreView = LayoutInflater.from(getActivity()).inflate(
				R.layout.layout_more, null);
		moreView.findViewById(R.id.fx).setOnClickListener(this);
		moreView.findViewById(R.id.update).setOnClickListener(this);
		contentLayout = (LinearLayout) view.findViewById(R.id.contentLayout);
		webLayout = (FrameLayout) view.findViewById(R.id.webLayout);
		webView = (WebView) view.findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new MyWebViewClient());
		header_left_icon = (TextView) view.findViewById(R.id.header_left_icon);
		header_left_icon.setOnClickListener(this);
		header_right_icon = (TextView) view
				.findViewById(R.id.header_right_icon);
		header_right_icon.setOnClickListener(this);
		adapter = new MyExpandableListViewAdapter(getActivity());
		exListView.setGroupIndicator(null); // 去掉默认带的箭头
		exListView.setAdapter(adapter);
		exListView.addFooterView(moreView);
		exListView.setOnChildClickListener(new ChildClickListener());
		// No error listener is passed, so a failed status request leaves the panes as inflated.
		App.getInstance().requestData("userlogin", new LoginListener(), null);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_left_icon:
			// Steps back through web history unless the current page is the login page or there is
			// no history; either of those returns to the list pane.
			if (webView.canGoBack()
					&& !webView.getUrl().equals(
							"http://app.tourguide.example/wap/login.aspx")) {
				webView.goBack();
			} else {
				showContent();
			}
			break;
		case R.id.header_right_icon:
			// Broadcasts the action with extra choise set to 2; its handling depends on whichever
			// receiver registered for that action.
			Intent intent = new Intent();
			intent.putExtra("choise", 2);
			intent.setAction("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
			getActivity().sendBroadcast(intent);
			break;
		case R.id.fx:
			share();
			break;
		case R.id.update:
			// The progress dialog opened here is closed either by UpdateListener or by the error
			// listener below.
			PDUtil.showProgressDialog(getActivity());
			// The request argument is an XML fragment, unlike the plain string used for the menu
			// request.
			String type = "<type>1</type>";
			App.getInstance().requestData("appUpdate", type,
					new UpdateListener(), new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							App.getInstance().showToast("网络异常，请检查网络");
							PDUtil.dismissProgressDialog();
						}
					});
			break;
		case R.id.login:
			Login("http://app.tourguide.example/wap/login.aspx");
			break;
		case R.id.register:
			Login("http://app.tourguide.example/wap/register.aspx");
			break;

		default:
			break;
		}
	}

	// 分享
	private void share() {
		YtCore.init(getActivity());
		ShareData shareData = new ShareData();
		shareData.setAppShare(false);
		shareData.setDescription("要出发，星期八！注册即送千元等值星币，快来试试吧！【小手一抖，星币到手，注册即送1000元等值星币，开启免费旅游时代，赶紧注册吧！】");
		shareData.setTitle("点点星期八，快乐游天下！");
		shareData.setText("现在下载星期八旅游网APP并注册会员，即送千元好礼哦！");
		shareData.setImageUrl("http://www.tourguide.example/app/white.jpg");

		// Publish time is the current date only, formatted as year-month-day with no time part.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		shareData.setPublishTime(sdf.format(System.currentTimeMillis()));
		shareData.setTargetId("100");
		shareData.setTargetUrl("http://www.tourguide.example/wap/appdown.html");
		ShareDialog dialog = new ShareDialog(getActivity(), shareData);
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	/**
	 * Receives the login status reply and chooses which pane to show next.
	 */
	class LoginListener implements Response.Listener<String> {

		@Override
		public void onResponse(String response) {
			Log.e("login", response);
			String loginStr = ParseXmlUtil.parseXml(response, "userloginResult");
			loginBean = JSON.parseObject(loginStr, MyLoginStatusBean.class);
			// A set flag sends the user to the returned href in the web pane; a clear one requests
			// the group menu with argument "1" for the list pane.
			if (loginBean.stutes) {
				String url = loginBean.href;
				Login(url);
			} else {
				App.getInstance().requestData("getGroupMenu", "1",
						new GroupMenuListener(), null);
			}
		}

	}

	/**
	 * Shows both header icons and hides the list; the load starts even if the web pane was already
	 * visible.
	 */
	void Login(String url) {
		header_left_icon.setVisibility(View.VISIBLE);
		header_right_icon.setVisibility(View.VISIBLE);
		contentLayout.setVisibility(View.GONE);
		webLayout.setVisibility(View.VISIBLE);
		webView.loadUrl(url);
	}

	/**
	 * Rebuilds the menu from the server reply and hands both lists to the adapter.
	 */
	class GroupMenuListener implements Response.Listener<String> {

		@Override
		public void onResponse(String response) {
			Log.e("menu", response);
			String groupStr = ParseXmlUtil.parseXml(response, "getGroupMenuResult");
			groupList = JSON.parseArray(groupStr, MyGroupBean.class);
			Log.e("groupList", groupList.size() + "");
			// the groups are replaced, so their children start anew
			childList.clear();
			if (groupList.size() > 0) {
				for (int i = 0; i < groupList.size(); i++) {
					// A group's item field is itself a JSON array string, parsed here into that
					// group's children, so childList index i matches groupList index i.
					String childStr = groupList.get(i).item;
					Log.e("childStr", childStr);
					List<HomeAutoScrollPageBean> list = JSON.parseArray(childStr,
							HomeAutoScrollPageBean.class);
					if (list.size() > 0) {
						Log.e("nihao", list.get(0).href + list.get(0).ImgUrl
								+ list.get(0).name);
					}
					childList.add(list);
				}
				if (childList.get(0).size() > 0) {
					Log.e("childList", childList.get(0).get(0).href + "");
				}
			}
			// Called even when no groups came back, in which case the adapter receives two empty
			// lists.
			adapter.notifyData(groupList, childList);
		}

	}

	class ChildClickListener implements ExpandableListView.OnChildClickListener {

		@Override
		public boolean onChildClick(ExpandableListView parent, View v,
				int groupPosition, int childPosition, long id) {
			// Returning true marks the click as handled; the child opens nothing and only a toast
			// appears.
			Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
			return true;
		}

	}

	class UpdateListener implements Response.Listener<String> {
		@Override
		public void onResponse(String response) {
			// Dismissed before the attachment check so the dialog closes even if the fragment has
			// left its activity.
			PDUtil.dismissProgressDialog();
			// the screen may have been left before the answer came
			if (getActivity() == null) {
				return;
			}
			String updateStr = ParseXmlUtil.parseXml(response, "appUpdateResult");
			UpdateBean bean = JSON.parseObject(updateStr, UpdateBean.class);
			// For example, a server versioncode of 12 against an installed 11 opens the dialog; 11
			// or lower shows the up-to-date toast instead.
			if (bean.versioncode > App.getInstance().getVersion()) {
				updateDialog(bean);
			} else {
				if (!getActivity().isFinishing()) {
					App.getInstance().showToast("您的版本是最新的");
				}
			}
		}
	}

	/**
	 * Keeps link navigation inside the fragment's WebView and wraps each load in App's progress
	 * dialog.
	 */
	class MyWebViewClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Each link load shows the dialog; onPageFinished closes it.
			App.showProgressDialog(getActivity());
			if (url.equals("http://app.tourguide.example/")) {
				view.loadUrl(mainPage);
			} else {
				view.loadUrl(url);
			}
			// The check uses the requested url, so a link to the site root loads mainPage but
			// still leaves the icon visible.
			header_left_icon
					.setVisibility(url.equals(mainPage) ? View.GONE
							: View.VISIBLE);
			// True tells the WebView this client has already started the load itself.
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			App.dismissProgressDialog();
		}

	}

	/**
	 * Reverses Login: hides both header icons and the web pane, and shows the list.
	 */
	void showContent() {
		header_left_icon.setVisibility(View.GONE);
		header_right_icon.setVisibility(View.GONE);
		contentLayout.setVisibility(View.VISIBLE);
		webLayout.setVisibility(View.GONE);
	}

	/**
	 * Offers a download of bean.appurl; bean.forceupdate decides whether declining closes the
	 * activity.
	 */
	public void updateDialog(final UpdateBean bean) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("温馨提示");
		builder.setMessage(bean.content);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// dismiss, not cancel: the cancel listener of a forced update finishes the app
				dialog.dismiss();
				new UpdateTask(getActivity(), bean.appurl, true).execute();
			}
		});
		// A forced update has no negative button, and cancelling the dialog finishes the activity;
		// otherwise the Cancel button just closes it.
		if (bean.forceupdate == 1) {
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					getActivity().finish();
				}
			});

		} else {
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}

					});

		}
		AlertDialog alertDialog = builder.create();
		// Only touches outside are ignored, so the back key still cancels the dialog and, for a
		// forced update, finishes the activity.
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
	}

}
