/*
 * Serializable holder of three strings, versioned with a fixed serialVersionUID for CacheData
 * storage.
 */
package com.fenvatro.travel.responsebean;

import java.io.Serializable;

public class MyGroupBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String item;
	public String Name;
	public String ImgUrl;
}
