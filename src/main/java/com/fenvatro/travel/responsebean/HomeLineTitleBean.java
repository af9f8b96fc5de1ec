/*
 * Fixed serialVersionUID lets CacheData read back stored lists after compatible class changes.
 */
package com.fenvatro.travel.responsebean;

import java.io.Serializable;

public class HomeLineTitleBean implements Serializable {

	private static final long serialVersionUID = 1L;
	public String href;
	public String ImgUrl;
	public String Name;
	public String headid;
	public String id;
	
}
