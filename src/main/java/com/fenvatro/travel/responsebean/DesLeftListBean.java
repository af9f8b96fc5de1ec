/*
 * Same five string fields as HomeLineTitleBean, but not Serializable, so never cached.
 */
package com.fenvatro.travel.responsebean;

public class DesLeftListBean {

	public String href;
	public String ImgUrl;
	public String Name;
	public String headid;
	public String id;
}
