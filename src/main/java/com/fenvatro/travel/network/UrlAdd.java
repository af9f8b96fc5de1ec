/*
 * Holds the shared key string that WebReq hashes with today's date.
 */
package com.fenvatro.travel.network;

public class UrlAdd {

	public final static String KeyStr = "YOUR_API_KEY";
}
