/*
 * Checks the home screen: three topics, the flashing overlay button, the intents for a topic and
 * for booking, removal of the button on destroy, and the consultation screen opened from the
 * button.
 */
package com.sollevik.naotanbaike.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.sollevik.naotanbaike.R;
import com.sollevik.naotanbaike.app.constans.HttpConstants;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** 首页与浮动的在线咨询按钮 */
@RunWith(RobolectricTestRunner.class)
public class ReasonActivityTest extends Screens {

	@Test
	public void startScreenOpensTopicsAndBooking() {
		ActivityController<ReasonActivity> controller = Robolectric.buildActivity(ReasonActivity.class).setup();
		ReasonActivity home = controller.get();
		ListView topics = (ListView) home.findViewById(R.id.reason_list);
		assertEquals(3, topics.getCount());
		assertNotNull(ReasonActivity.floatButton.getParent());
		int before = ((ColorDrawable) ReasonActivity.floatButton.getBackground()).getColor();
		// Advancing the main looper clock by one second runs the delayed recolor, so the
		// background color must differ.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNotEquals(before, ((ColorDrawable) ReasonActivity.floatButton.getBackground()).getColor());

		// Position 1 is the second reasons string, which is sent as KEY.
		topics.performItemClick(null, 1, 1);
		assertEquals("早期症状", shadowOf(home).getNextStartedActivity().getStringExtra("KEY"));
		home.findViewById(R.id.booking_button).performClick();
		assertEquals("预约报名", shadowOf(home).getNextStartedActivity().getStringExtra("KEY"));

		controller.destroy();
		// onDestroy detached the overlay, so it has no parent again.
		assertNull(ReasonActivity.floatButton.getParent());
	}

	@Test
	public void floatButtonOpensConsultation() {
		ReasonActivity home = home();
		ReasonActivity.floatButton.performClick();
		ActivityController<Online_ConsultationAvtivity> controller = next(home, Online_ConsultationAvtivity.class);
		Online_ConsultationAvtivity online = controller.get();
		assertEquals("在线咨询", ((TextView) online.findViewById(R.id.title_tv_center)).getText().toString());
		assertEquals(HttpConstants.Online_Consultation, loaded(online, R.id.webview));
		// The consultation screen is expected to detach the shared overlay button while it is
		// shown.
		assertNull(ReasonActivity.floatButton.getParent());
		// Moves the screen through stop and restart to mimic leaving and coming back. The button
		// must be attached again after destroy.
		controller.pause().stop().restart().resume(); // 离开后回到此界面
		online.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(online.isFinishing()); // 只有返回键关闭
		controller.destroy();
		assertNotNull(ReasonActivity.floatButton.getParent());
	}
}
