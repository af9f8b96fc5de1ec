package com.fenvatro.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.ExpandableListView;

import com.alibaba.fastjson.JSONObject;
import com.fenvatro.travel.network.CacheData;
import com.fenvatro.travel.tool.PDUtil;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MyTest extends Host {
    /**
     * Pages the login and register buttons are expected to load into the tab's WebView.
     */
    private static final String LOGIN = "http://app.tourguide.example/wap/login.aspx";
    private static final String REGISTER = "http://app.tourguide.example/wap/register.aspx";

    /**
     * Starts MainActivity and switches to tab 3, where every test here begins.
     */
    private MainActivity my() {
        MainActivity activity = start();
        tab(activity, 3);
        return activity;
    }

    @Test
    public void menuGroupsExpandToTheirChildrenWhichAskToSignInFirst() {
        MainActivity activity = my();
        ExpandableListView menu = view(activity, 3, R.id.my_expandableListView);
        assertEquals("我的订单", text(menu.getChildAt(0).findViewById(R.id.my_eList_group_title)));
        // While collapsed, the list has three rows.
        assertEquals(3, menu.getCount());

        menu.performItemClick(menu.getChildAt(0), 0, 0);
        settle();
        // After group 0 expands, the count goes from 3 to 5, so two child rows now sit under that
        // group.
        assertEquals(5, menu.getCount());
        // Row 1 is now the first child of group 0, not the next group.
        assertEquals("线路订单", text(menu.getChildAt(1)));

        menu.performItemClick(menu.getChildAt(1), 1, 0);
        // A child clicked before signing in only raises this toast.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMenuGroupWithNoItemsShowsWithoutChildren() {
        // The first group's item becomes the string "[]", so the adapter still lists that group
        // but gives it zero children.
        service.data.getJSONArray("getGroupMenu").getJSONObject(0).put("item", "[]");
        ExpandableListView menu = view(my(), 3, R.id.my_expandableListView);
        assertEquals(2, menu.getExpandableListAdapter().getGroupCount());
        assertEquals(0, menu.getExpandableListAdapter().getChildrenCount(0));
    }

    @Test
    public void loginAndRegisterShowTheirPageAndTheLeftIconGoesBackOrCloses() {
        MainActivity activity = my();
        WebView web = view(activity, 3, R.id.webView);
        tap(activity, view(activity, 3, R.id.login));
        assertTrue(web.isShown());
        assertEquals(LOGIN, shadowOf(web).getLastLoadedUrl());
        // With no page history, the left icon closes the web page and shows contentLayout again.
        tap(activity, view(activity, 3, R.id.header_left_icon));
        assertFalse(web.isShown());
        assertTrue(view(activity, 3, R.id.contentLayout).isShown());

        tap(activity, view(activity, 3, R.id.register));
        assertEquals(REGISTER, shadowOf(web).getLastLoadedUrl());
        // Two history entries let the WebView go back, so the next tap should call goBack once and
        // keep the page shown rather than close it.
        shadowOf(web).pushEntryToHistory(REGISTER);
        shadowOf(web).pushEntryToHistory("http://app.tourguide.example/wap/manage/mymain.aspx");
        tap(activity, view(activity, 3, R.id.header_left_icon));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertTrue(web.isShown());
        tap(activity, view(activity, 3, R.id.header_left_icon));
        assertFalse(web.isShown());
    }

    @Test
    public void sharingSendsTheShareTextAndClosesTheDialogWhileCancelOnlyCloses() {
        MainActivity activity = my();
        tap(activity, view(activity, 3, R.id.fx));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The YtCore stub sends ACTION_SEND with the share text, a space and the target url, so
        // the check uses startsWith and not equals.
        Intent send = tap(activity, dialog.findViewById(R.id.wechat));
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("现在下载星期八旅游网APP并注册会员，即送千元好礼哦！"));
        assertFalse(dialog.isShowing());

        tap(activity, view(activity, 3, R.id.fx));
        dialog = ShadowDialog.getLatestDialog();
        // Cancel starts nothing, so tap gives null.
        assertNull(tap(activity, dialog.findViewById(R.id.cancel)));
        assertFalse(dialog.isShowing());
    }

    private AlertDialog checkUpdate(MainActivity activity) {
        tap(activity, view(activity, 3, R.id.update));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private JSONObject newest() {
        return service.data.getJSONArray("appUpdate").getJSONObject(1);
    }

    @Test
    public void aNewerVersionIsDownloadedFromTheServiceAndInstalled() throws Exception {
        // External storage is marked mounted before the activity starts, both here and in the
        // failure test at 140.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity activity = my();
        AlertDialog dialog = checkUpdate(activity);
        assertEquals("新增目的地频道，修复已知问题", shadowOf(dialog).getMessage().toString());

        Intent install = tap(activity, dialog.getButton(DialogInterface.BUTTON_POSITIVE));

        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals("travel-2.0.apk", apk.getName());
        assertEquals(new File("stubs/service/travelservice/travel-2.0.apk").length(), apk.length());
    }

    @Test
    public void aVersionNotAboveTheAppsIsTheNewest() {
        // A versioncode of 1, which is not above the app's own, gets the toast instead of a
        // dialog.
        newest().put("versioncode", 1);
        checkUpdate(my());
        assertEquals("您的版本是最新的", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedDownloadOffersRetryAndCancel() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        newest().put("appurl", newest().getString("appurl").replace("travel-2.0.apk", "missing.apk"));
        MainActivity activity = my();

        tap(activity, checkUpdate(activity).getButton(DialogInterface.BUTTON_POSITIVE));

        AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("更新文件下载失败！", shadowOf(failed).getMessage().toString());
        assertEquals("重试", failed.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("取消", failed.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void aForcedUpdateIsFetchedOnConfirmButCancellingItFinishesTheApp() {
        newest().put("forceupdate", 1);
        MainActivity activity = my();
        tap(activity, checkUpdate(activity).getButton(DialogInterface.BUTTON_POSITIVE));
        // On confirm, the update is fetched and the screen stays open.
        assertFalse(activity.isFinishing());
        // A second check opens a new dialog, and cancelling that dialog finishes the activity once
        // queued work settles.
        checkUpdate(activity).cancel();
        settle();
        assertTrue(activity.isFinishing());
    }

    /** Taps the update check on a screen of its own, then closes that screen before the answer comes. */
    private void checkUpdateAndLeave() {
        // The screen gets its own controller so it can be destroyed before settle() lets the
        // answer arrive.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        tab(controller.get(), 3);
        view(controller.get(), 3, R.id.update).performClick();
        controller.pause().stop().destroy();
    }

    @Test
    public void leavingBeforeTheUpdateCheckAnswersShowsNothing() {
        checkUpdateAndLeave();
        settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theNextScreenGetsItsOwnProgressDialogNotOneLeftByAClosedScreen() {
        checkUpdateAndLeave();
        // PDUtil.progDialog is static and outlives the destroyed screen. It is cancelled here, and
        // the cached advertising result is deleted, so the new screen does not answer from cache.
        Dialog left = PDUtil.progDialog;
        left.cancel();
        CacheData.deleteDataCache("getAdvertisingResult");

        Robolectric.buildActivity(MainActivity.class).create().start();

        // A new dialog object must be made and shown rather than the one that was left behind.
        assertNotSame(left, PDUtil.progDialog);
        assertTrue(PDUtil.progDialog.isShowing());
    }

    @Test
    public void theUpdateCheckWithTheServiceDownClosesItsDialogAndSaysSo() {
        MainActivity activity = my();
        // The service stops after the screen has loaded, so only the update request fails, and the
        // progress dialog reference is cleared to null.
        service.stop();
        checkUpdate(activity);
        assertEquals("网络异常，请检查网络", ShadowToast.getTextOfLatestToast());
        assertNull(PDUtil.progDialog);
    }
}
