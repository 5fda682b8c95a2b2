/*
 * Payload holder. Gson sets only the fields whose keys appear in the answer and leaves the others
 * null.
 */
package com.sollevik.naotanbaike.bean;

import java.util.ArrayList;

/** 应答的 resultvalue 部分 */
public class ResultValue {
	private configItem configItem;
	private ArrayList<News> news;
	private JobItem jobItem;

	public configItem getConfigItem() {
		return configItem;
	}

	public ArrayList<News> getNews() {
		return news;
	}

	public JobItem getJobItem() {
		return jobItem;
	}
}
