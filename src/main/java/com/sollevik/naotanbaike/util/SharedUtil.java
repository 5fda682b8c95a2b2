/*
 * Opens the system chooser titled 分享 with a plain-text ACTION_SEND. No FLAG_ACTIVITY_NEW_TASK is
 * set, so context should be an Activity.
 */
package com.sollevik.naotanbaike.util;

import android.content.Context;
import android.content.Intent;

public class SharedUtil {

	/** 用系统分享面板分享文字；imageUrl、silent、platform 不用于纯文字分享 */
	public static void doShare(Context context, String text, String imageUrl, boolean silent, String platform) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		context.startActivity(Intent.createChooser(intent, "分享"));
	}
}
