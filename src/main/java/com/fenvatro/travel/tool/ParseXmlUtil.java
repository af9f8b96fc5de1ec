package com.fenvatro.travel.tool;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

public class ParseXmlUtil {

	/**
	 * Returns the text of the first element named tag, entities decoded, or null when the reply
	 * has no such element or is not XML.
	 */
	public static String parseXml(String xml, String tag) {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml));
			// Stops at the first start tag with that name at any depth.
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && tag.equals(parser.getName())) {
					// nextText throws if the element holds child elements; the catch then gives
					// null.
					return parser.nextText();
				}
			}
		} catch (Exception e) {
			// Any failure gives null, including a null xml or a null tag.
			e.printStackTrace();
		}
		return null;
	}
}
