/*
 * Reports network state. With no active network, getActiveNetworkInfo returns null and the method
 * gives false; otherwise it returns whether that network is connected.
 */
package com.sollevik.naotanbaike.application;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class MyApplication extends Application {

	/** 当前是否有已连接的网络 */
	public boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
