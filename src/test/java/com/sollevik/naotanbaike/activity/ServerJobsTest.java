/*
 * Exercises the screens that call the server. It covers the booking form with its checks and the
 * stored request, dialing the consult number from config or from an intent extra, and the web page
 * looked up by title. It also covers the failure toast for an unknown title and the banner that
 * rotates and opens its link.
 */
package com.sollevik.naotanbaike.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sollevik.naotanbaike.R;
import com.sollevik.naotanbaike.app.constans.HttpConstants;
import com.sollevik.naotanbaike.weidgt.ViewFlow;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** 依靠服务器的功能：预约报名、拨打咨询电话、按标题打开网页 */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest extends Screens {

	/**
	 * Reaches BookingActivity through the home button, so the intent carries the app's own KEY.
	 */
	private static BookingActivity booking() {
		ReasonActivity home = home();
		home.findViewById(R.id.booking_button).performClick();
		return next(home, BookingActivity.class).get();
	}

	private static void type(BookingActivity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	@Test
	public void bookingChecksFormAndSends() throws Exception {
		BookingActivity screen = booking();
		// The booking list is static and shared by every test in the run, so counts are taken
		// relative to this starting size.
		int stored = StandInServer.bookings.size();
		screen.findViewById(R.id.book_refer_button).performClick();
		// An empty form is expected to stop at the first check, showing the name prompt as a toast
		// and sending nothing.
		assertEquals(screen.getString(R.string.name), ShadowToast.getTextOfLatestToast());

		type(screen, R.id.booking_name_et, "张三");
		type(screen, R.id.booking_age_et, "5");
		type(screen, R.id.booking_phone_number_et, "13800000000");
		screen.findViewById(R.id.book_refer_button).performClick();
		waitFor(() -> "递交成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("张三", StandInServer.bookings.get(stored).get("clientName"));

		// An empty third argument is expected to be refused, giving the failure toast and adding
		// no booking, so the count stays at stored + 1.
		screen.postinfo("1", "1", "", "5", "13800000000", "2026-12-18");
		waitFor(() -> "递交数据失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(stored + 1, StandInServer.bookings.size());
	}

	@Test
	public void consultButtonDials() throws Exception {
		BookingActivity screen = booking();
		// Waits until the config answer has set telphone before clicking.
		waitFor(() -> screen.telphone != null);
		screen.findViewById(R.id.book_consult_button).performClick();
		Intent dial = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:400-800-1234", dial.getDataString());

		// A telphone extra in the intent is expected to be dialed as given.
		Intent intent = new Intent().putExtra("KEY", "预约报名").putExtra("telphone", "010-12345678");
		BookingActivity given = Robolectric.buildActivity(BookingActivity.class, intent).setup().get();
		given.findViewById(R.id.book_consult_button).performClick();
		assertEquals("tel:010-12345678", shadowOf(given).getNextStartedActivity().getDataString());
	}

	@Test
	public void webPageByTitleOrLink() throws Exception {
		BookingActivity screen = booking();
		screen.findViewById(R.id.phone_number).performClick();
		ActivityController<WebViewActivity> controller = next(screen, WebViewActivity.class);
		waitFor(() -> "加载成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(HttpConstants.Online_Consultation, loaded(controller.get(), R.id.wb_content));
		// While the web page screen is open, the shared overlay button is expected to be detached;
		// it is reattached after destroy.
		assertNull(ReasonActivity.floatButton.getParent());
		controller.get().onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(controller.get().isFinishing()); // 只有返回键关闭
		controller.destroy();
		assertNotNull(ReasonActivity.floatButton.getParent());

		// A title with no job entry is expected to end in the failure toast.
		Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("KEY", "无此服务")).setup();
		waitFor(() -> "加载数据失败".equals(ShadowToast.getTextOfLatestToast()));

		ReasonActivity home = home();
		((ListView) home.findViewById(R.id.reason_list)).performItemClick(null, 0, 0);
		ProfessorActivity topic = next(home, ProfessorActivity.class).get();
		ViewFlow banner = (ViewFlow) topic.findViewById(R.id.main_viewflow);
		// Waits for the config answer before looking at the banner.
		waitFor(() -> topic.referUrl != null);
		View first = banner.getChildAt(0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// assertNotSame holds even if the position wraps to the same index, since
		// ViewFlow.setSelection always adds a newly built view.
		assertNotSame(first, banner.getChildAt(0)); // 每 5 秒换一张
		banner.getChildAt(0).performClick();
		WebViewActivity news = next(topic, WebViewActivity.class).get();
		assertEquals("最新消息", ((TextView) news.findViewById(R.id.title_tv_center)).getText().toString());
		assertEquals(HttpConstants.Root + "news.html", loaded(news, R.id.wb_content));
	}
}
