package com.fenvatro.travel;

/**
 * The search page: the same screen as WebAcitivity, opened with the search page's url and title.
 */
public class SearchAcitivity extends WebAcitivity {
}
