/*
 * Gson fills content from the JSON key of the same name; there is no setter.
 */
package com.sollevik.naotanbaike.bean;

/** 服务项：content 为其网页地址 */
public class JobItem {
	private String content;

	public String getContent() {
		return content;
	}
}
