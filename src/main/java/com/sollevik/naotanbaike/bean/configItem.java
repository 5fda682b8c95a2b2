/*
 * Gson fills these from the contact, about and referUrl keys; a field stays null when its key is
 * absent.
 */
package com.sollevik.naotanbaike.bean;

/** 配置项：联系电话、广告图片地址、广告跳转网址 */
public class configItem {
	private String contact;
	private String about;
	private String referUrl;

	public String getContact() {
		return contact;
	}

	public String getAbout() {
		return about;
	}

	public String getReferUrl() {
		return referUrl;
	}
}
