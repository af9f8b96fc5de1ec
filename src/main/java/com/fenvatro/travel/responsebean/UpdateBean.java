/*
 * Plain holder of four strings and three ints; unset fields stay null or 0.
 */
package com.fenvatro.travel.responsebean;

public class UpdateBean {
	public String content;
	public String appurl;
	public String versionname;
	public String updatetime;
	public int forceupdate;
	public int versioncode;
	public int type;
}
