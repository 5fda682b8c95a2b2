/*
 * Top of each server answer; Gson maps the resultcode and resultvalue keys onto these fields.
 */
package com.sollevik.naotanbaike.bean;

/** 服务器应答：{"resultcode":"200","resultvalue":{...}} */
public class ResponseData {
	private String resultcode;
	private ResultValue resultvalue;

	public String getResultcode() {
		return resultcode;
	}

	public ResultValue getResultvalue() {
		return resultvalue;
	}
}
