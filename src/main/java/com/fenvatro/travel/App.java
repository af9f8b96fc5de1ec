/*
 * Holds the objects the whole process shares: one image loader, one Volley request queue and a
 * static reference to the running App, all set in onCreate. Screens reach them through
 * getInstance, so loader and requestData are usable only after onCreate has run, and getInstance
 * returns null before that. Both requestData overloads wrap the method name, the optional data and
 * the two listeners in a WebReq and queue it. The progress-dialog methods pass through to PDUtil,
 * and the toast, version and display-metrics helpers use this application as their context.
 */
package com.fenvatro.travel;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.Volley;
import com.fenvatro.travel.network.WebReq;
import com.fenvatro.travel.tool.PDUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class App extends Application {
    private static App instance;
    public ImageLoader loader;
    private RequestQueue queue;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that any screen calling getInstance from here on gets this object.
        instance = this;
        loader = ImageLoader.getInstance();
        loader.init(ImageLoaderConfiguration.createDefault(this));
        // A single queue for the whole app, so every request from every screen goes through the
        // same Volley queue.
        queue = Volley.newRequestQueue(this);
    }

    public void requestData(String method, Listener<String> listener,
                            ErrorListener errorListener) {
        queue.add(new WebReq(method, listener, errorListener));
    }

    public void requestData(String method, String data, Listener<String> listener,
                            ErrorListener errorListener) {
        queue.add(new WebReq(method, data, listener, errorListener));
    }

    public static void showProgressDialog(Context context) {
        PDUtil.showProgressDialog(context);
    }

    public static void dismissProgressDialog() {
        PDUtil.dismissProgressDialog();
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * The manifest's versionCode, compared with the service's newest version.
     */
    public int getVersion() {
        try {
            // Flag 0 asks for no extra package details; if the lookup throws
            // NameNotFoundException, 0 is returned instead.
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (NameNotFoundException e) {
            return 0;
        }
    }

    public DisplayMetrics getDisplayMetrics() {
        return getResources().getDisplayMetrics();
    }
}
