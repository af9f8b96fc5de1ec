/*
 * Fixed serialVersionUID keeps cached lists readable across compatible class changes; both prices
 * are whole ints.
 */
package com.fenvatro.travel.responsebean;

import java.io.Serializable;

public class HomeLineBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String href;
	public String imgUrl;
	public String titel;
	public String OutDay;
	public int Price;
	public int MarketPrice;

}
