/*
 * Volley request that posts a SOAP 1.1 envelope to one fixed service endpoint and delivers the raw
 * response text as a string. The caller supplies the operation name and, optionally, an XML
 * fragment of parameters; getBody wraps them together with a date-based key element. An optional
 * dialog is shown when the request is added to a queue and cancelled once a response or error is
 * delivered. Retries are disabled and each attempt times out after 2500 ms.
 */
package com.fenvatro.travel.network;

import android.app.Dialog;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class WebReq extends Request<String> {

    private final Response.Listener<String> mListener;

    private final Response.ErrorListener mErrorListener;

    private final Dialog mDialog;
    @SuppressWarnings("unused")
	private int type, id;

    /**
     * With zero retries the backoff multiplier has no effect, so exactly one attempt of 2500 ms is
     * made.
     */
    private final static int MINE_TIMEOUT_MS = 2500;
    private final static int MINE_MAX_RETRIES = 0;
    private final static float MINE_BACKOFF_MULT = 1f;

    public WebReq(String method, Response.Listener<String> listener,
                  Response.ErrorListener errorListener) {
        this(method, listener, errorListener, null);
    }

    public WebReq(String method, Response.Listener<String> listener,
                  Response.ErrorListener errorListener, Dialog dialog) {
        // The base class gets no error listener; errors reach the caller through the overridden
        // deliverError instead.
        super(Method.POST, "http://www.travel-service.example/api/listview.asmx", null); // default post
        setRetryPolicy(new DefaultRetryPolicy(MINE_TIMEOUT_MS,
                MINE_MAX_RETRIES, MINE_BACKOFF_MULT));
        this.method = method;
        this.mListener = listener;
        this.mErrorListener = errorListener;
        this.mDialog = dialog;
    }

    public WebReq(String method, String data, Response.Listener<String> listener,
                  Response.ErrorListener errorListener) {
        this(method, data, listener, errorListener, null);
    }

    public WebReq(String method, String data, Response.Listener<String> listener,
                  Response.ErrorListener errorListener, Dialog dialog) {
        super(Method.POST, "http://www.travel-service.example/api/listview.asmx", null); // default post
        setRetryPolicy(new DefaultRetryPolicy(MINE_TIMEOUT_MS,
                MINE_MAX_RETRIES, MINE_BACKOFF_MULT));
        this.method = method;
        // data is inserted into the body verbatim after the key element, so it must already be
        // well-formed, escaped XML child elements.
        this.data = data;
        this.mListener = listener;
        this.mErrorListener = errorListener;
        this.mDialog = dialog;
    }

    /**
     * Volley calls this when the request is added to a queue, so the dialog appears at enqueue
     * time rather than when the network call starts.
     */
    @Override
    public Request<?> setRequestQueue(RequestQueue requestQueue) {
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
        return super.setRequestQueue(requestQueue);
    }


    private String method;
    /**
     * Defaults to empty so the constructors without data produce a body holding only the key.
     */
    private String data = "";

    @Override
    public String getBodyContentType() {
        return "text/xml; charset=utf-8";
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
    		// If hashing throws, s stays empty and an empty key element is sent.
    		String s = "";
			// Formatted in the device's default time zone, so the key changes at local midnight.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			Date nowDate = new Date();
			// request key: lower-case MD5 of the shared key followed by today's date
			try {
				s = Algorithm.Md5Encrypt(UrlAdd.KeyStr+dateFormat.format(nowDate)).toLowerCase(Locale.getDefault());
			} catch (Exception e) {
				
			}
			StringBuilder sb = new StringBuilder();
			sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
			sb.append("<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">");
			sb.append("<soap:Body>");
						// The operation element takes the method name and the tempuri.org
						// namespace, so method must be a valid XML element name.
						sb.append("<").append(method).append(" xmlns=\"http://tempuri.org/\">");
							sb.append("<key>");
								try {
									sb.append(s);
								} catch (Exception e) {
									e.printStackTrace();
								}
							sb.append("</key>");
							sb.append(data);
						sb.append("</").append(method).append(">");
			sb.append(" </soap:Body></soap:Envelope>");
			return sb.toString().getBytes();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // The whole SOAP response envelope is passed on as text; callers extract the result
        // themselves.
        String parsed = new String(response.data);
        Log.d("Request", "====================  ADDR  ====================\n"
                + getUrl());
        Log.d("Request",
                "==================== RESULT ====================\n" + parsed);
        return Response.success(parsed,
                HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        // A cancelled request skips the listener but still has its dialog closed below.
        if (mListener != null && !isCanceled()) {
            mListener.onResponse(response);
        }

        if (mDialog != null && mDialog.isShowing()) {
            mDialog.cancel();
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        // Errors are logged only for requests that were not cancelled.
        if (!isCanceled()) {
            Log.d("Request", "====================  ADDR  ====================\n" + getUrl());
            Log.e("Request", "==================== ERRORS ====================", error);
        }

        if (mErrorListener != null && !isCanceled()) {
            mErrorListener.onErrorResponse(error);
        }

        if (mDialog != null && mDialog.isShowing()) {
            mDialog.cancel();
        }
    }
}
