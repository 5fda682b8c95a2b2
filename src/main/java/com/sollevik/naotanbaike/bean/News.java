/*
 * Read-only article record that Gson fills by reflection; the underscored field names are the JSON
 * keys it matches.
 */
package com.sollevik.naotanbaike.bean;

/** 百科文章 */
public class News {
	private String _ID;
	private String _Title;
	private String _Description;
	private String _Source;

	public String get_ID() {
		return _ID;
	}

	public String get_Title() {
		return _Title;
	}

	public String get_Description() {
		return _Description;
	}

	public String get_Source() {
		return _Source;
	}
}
