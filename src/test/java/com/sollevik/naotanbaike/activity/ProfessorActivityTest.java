/*
 * Drives the topic article list and the article detail screen against the local server. It covers
 * paging, pull-to-refresh, the offline path, the empty-topic path, and opening and sharing an
 * article. Every topic is reached by clicking a home list row, so the intent is the one the app
 * builds.
 */
package com.sollevik.naotanbaike.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sollevik.naotanbaike.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zrc.widget.ZrcListView;

/** 专题文章列表（分页、刷新、无数据）与文章详情（网页、分享） */
@RunWith(RobolectricTestRunner.class)
public class ProfessorActivityTest extends Screens {

	/**
	 * performItemClick uses a null view, and position and id both equal index, which selects the
	 * reasons string at that index.
	 */
	private ProfessorActivity topic(int index) {
		ReasonActivity home = home();
		((ListView) home.findViewById(R.id.reason_list)).performItemClick(null, index, index);
		return next(home, ProfessorActivity.class).get();
	}

	/**
	 * Sends a down, a move and an up at x 10 over 100 ms of uptime, a vertical drag from y from to
	 * y to. Pulling from 10 to 400 makes a 390 px downward drag.
	 */
	private static void pull(View list, float from, float to) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, from, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, to, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, to, 0));
	}

	@Test
	public void topicListLoadsPagesAndRefreshes() throws Exception {
		ProfessorActivity screen = topic(0);
		ZrcListView list = (ZrcListView) screen.findViewById(R.id.listview);
		waitFor(() -> list.getCount() == 12); // 头部 + 第 1 页 10 篇 + 尾部
		pull(list, 10, 400);
		assertEquals(2, list.getCount()); // 下拉刷新清空了列表
		Thread.sleep(300);
		waitFor(() -> list.getCount() == 12); // 刷新后第 1 页只出现一次
		// The test expects that bringing a row near the end into view loads the next page.
		list.setSelection(10);
		waitFor(() -> list.getCount() == 14); // 第 2 页只有 2 篇
		list.setSelection(12);
		waitFor(() -> screen.news.isEmpty()); // 第 3 页为空，加载到此为止
		// Page 3 returns no articles, yet the no-data view must stay hidden because earlier pages
		// had rows.
		assertEquals(View.GONE, screen.findViewById(R.id.layout_no_data).getVisibility());
	}

	@Test
	public void offlineOpensWifiPicker() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, isNetworkConnected gives false, and the topic screen is expected
		// to open the Wi-Fi picker instead of loading.
		shadowOf(cm).setActiveNetworkInfo(null);
		ProfessorActivity screen = topic(0);
		assertEquals("android.net.wifi.PICK_WIFI_NETWORK", shadowOf(screen).getNextStartedActivity().getAction());
	}

	@Test
	public void emptyTopicShowsNoData() throws Exception {
		// Index 2 is the topic the test expects to have no articles.
		ProfessorActivity screen = topic(2);
		waitFor(() -> screen.findViewById(R.id.layout_no_data).getVisibility() == View.VISIBLE);
		ViewGroup headFrame = (ViewGroup) ((ListView) screen.findViewById(R.id.listview)).getChildAt(0);
		assertEquals("加载成功", ((TextView) headFrame.getChildAt(0)).getText().toString()); // 刷新已结束
	}

	@Test
	public void articleOpensAndShares() throws Exception {
		ProfessorActivity screen = topic(1);
		ZrcListView list = (ZrcListView) screen.findViewById(R.id.listview);
		// The five rows are the header, three articles and the footer.
		waitFor(() -> list.getCount() == 5);
		// Position 2 is the second article, since position 0 is the header.
		list.performItemClick(list.getChildAt(2), 2, 2);
		DetailActivity detail = next(screen, DetailActivity.class).get();
		Intent intent = detail.getIntent();
		assertEquals("202", intent.getStringExtra("id"));
		assertEquals("肌张力异常", intent.getStringExtra("title"));
		assertEquals("早期症状", intent.getStringExtra("KEY"));
		assertEquals("http://articles.example/appntbk/article.aspx?id=202",
				loaded(detail, R.id.wb_content));
		detail.findViewById(R.id.show_tv).performClick();
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The share text is the title, a dash, the description, a fixed phrase and the article
		// address.
		assertEquals("肌张力异常-身体过软或过硬...小伙伴们赶紧来看看吧..http://articles.example/appntbk/article.aspx?id=202",
				send.getStringExtra(Intent.EXTRA_TEXT));
		detail.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(detail.isFinishing()); // 只有返回键关闭
		detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(detail.isFinishing());
	}
}
