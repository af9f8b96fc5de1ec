/*
 * Holds four public string fields of one list item from a response.
 */
package com.fenvatro.travel.responsebean;

public class ClassifyListBean {

	public String href;
	public String ImgUrl;
	public String Name;
	public String item;
}
