/*
 * Holds a link and a boolean flag read from a response.
 */
package com.fenvatro.travel.responsebean;

public class MyLoginStatusBean {

	public String href;
	public boolean stutes;
}
