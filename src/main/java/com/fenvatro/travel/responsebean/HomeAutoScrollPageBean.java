/*
 * Serializable with no serialVersionUID; any class change makes CacheData delete cached copies.
 */
package com.fenvatro.travel.responsebean;

import java.io.Serializable;

public class HomeAutoScrollPageBean  implements Serializable{
	public String href;
	public String ImgUrl;
	public String name;
	public int time;
}
