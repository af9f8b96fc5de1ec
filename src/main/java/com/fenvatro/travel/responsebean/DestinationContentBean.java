/*
 * Three public string fields; a plain mutable holder with no behavior.
 */
package com.fenvatro.travel.responsebean;

public class DestinationContentBean {

	public String href;
	public String Name;
	public String item;
}
