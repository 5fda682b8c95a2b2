/*
 * Shared base for the Robolectric screen tests: it starts the local HTTP server for each test
 * class, builds the home screen, and follows launched intents into real activity instances.
 */
package com.sollevik.naotanbaike.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

/** 测试的共用部分：替身服务器、首页，以及按应用自己的 Intent 打开下一个界面 */
public abstract class Screens {

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	/** 让主线程处理回调，直到条件成立（至多 10 秒） */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Runs at most 200 rounds of 50 ms, about 10 s. Each round idles the main looper so
		// callbacks posted by background loads can run.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(done.getAsBoolean());
	}

	static ReasonActivity home() {
		return Robolectric.buildActivity(ReasonActivity.class).setup().get();
	}

	/** 网页控件最后加载的地址 */
	static String loaded(Activity activity, int id) {
		return shadowOf((WebView) activity.findViewById(id)).getLastLoadedUrl();
	}

	/** from 启动的界面，按其 Intent 建立 */
	static <T extends Activity> ActivityController<T> next(Activity from, Class<T> cls) {
		// getNextStartedActivity removes the intent from the queue, so each launch can be followed
		// only once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue(intent.getComponent().getClassName().equals(cls.getName()));
		return Robolectric.buildActivity(cls, intent).setup();
	}
}
