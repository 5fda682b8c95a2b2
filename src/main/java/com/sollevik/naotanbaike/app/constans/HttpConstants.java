/*
 * Builds each server URL from Root and builds the loopj RequestParams for each request. Every
 * parameter set starts with the same name and pwd pair and then adds its own fields as strings.
 */
package com.sollevik.naotanbaike.app.constans;

import com.loopj.android.http.RequestParams;

/** 服务器地址与各请求的参数 */
public class HttpConstants {
	/** 服务器根地址：本机（替身服务器在此监听） */
	public static final String Root = "http://127.0.0.1:18080/";
	public static final String Get_Config = Root + "config";
	public static final String NewsList = Root + "newslist";
	public static final String Add_Client = Root + "addclient";
	public static final String Get_SingJob = Root + "singjob";
	/** 在线咨询页面 */
	public static final String Online_Consultation = Root + "consult.html";

	/**
	 * Shared start of each builder below, so every request carries name and pwd.
	 */
	private static RequestParams params(String name, String pwd) {
		RequestParams params = new RequestParams();
		params.put("name", name);
		params.put("pwd", pwd);
		return params;
	}

	/** 获取配置项 */
	public static RequestParams Get_Version(String name, String pwd) {
		// Config requests carry only name and pwd, with no other field.
		return params(name, pwd);
	}

	/** 某专题的一页文章 */
	public static RequestParams NewsList(String name, String pwd, String title, String pageNo, String pageSize) {
		// pageNo and pageSize go as strings, so the caller formats the numbers.
		RequestParams params = params(name, pwd);
		params.put("title", title);
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		return params;
	}

	/** 预约报名 */
	public static RequestParams Add_Client(String name, String pwd, String clientName, String age, String phone, String datatime) {
		RequestParams params = params(name, pwd);
		params.put("clientName", clientName);
		params.put("age", age);
		params.put("phone", phone);
		params.put("datatime", datatime);
		return params;
	}

	/** 按标题获取服务项 */
	public static RequestParams Get_SingJob(String name, String pwd, String nTitle) {
		RequestParams params = params(name, pwd);
		params.put("nTitle", nTitle);
		return params;
	}
}
