package com.sollevik.naotanbaike.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command (mvn -q test -Dtest=StartApp): starts the stand-in server, opens
 * the start screen as the launcher does and prints what it shows. Left out of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends Screens {

	@Test
	public void start() {
		ReasonActivity home = home();
		print(home.getWindow().getDecorView());
		System.out.println("[" + ReasonActivity.floatButton.getText() + "] "
				+ (ReasonActivity.floatButton.getParent() != null ? "浮在窗口上" : "不在窗口上"));
	}

	private static void print(View view) {
		if (view instanceof TextView) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
