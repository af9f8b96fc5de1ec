/*
 * Holds a link and name; not Serializable, so CacheData cannot store lists of it.
 */
package com.fenvatro.travel.responsebean;

public class DesItemBean {
	public String href;
	public String Name;
}
