/*
 * Shows one article by loading its page, chosen by the "id" extra, into a WebView with JavaScript
 * enabled and caching disabled, under a title taken from the "KEY" extra. A spinner dialog shown
 * during init is cancelled by MyWebViewClient when a page finishes loading. With no network
 * connection, a notice replaces the WebView, though the page is still requested. The share label
 * combines the title, desc and photo extras with the article link and passes the result to
 * SharedUtil.doShare. Back clears the WebView's cache, history and SSL choices, and deletes its
 * database files, before closing.
 */
package com.sollevik.naotanbaike.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.sollevik.naotanbaike.R;
import com.sollevik.naotanbaike.application.MyApplication;
import com.sollevik.naotanbaike.util.SharedUtil;

/**
 * 新闻详情界面
 * */
public class DetailActivity extends Activity implements OnClickListener {
	private ProgressDialog m_pDialog;
	private TextView detail_title;
	private TextView detail_author;
	private TextView detail_updatetime;
	private Button title_mv;
	private TextView title_tv;
	private TextView detail_html;
	TextView tvnet;
	private Button phone_number;
	private long exitTime = 0;
	private MyApplication appContext;
	TextView show_type_shared;
	// 地址
	String address = "http://articles.example/appntbk/article.aspx?id=";

	WebView wb_content;
	/**
	 * Article id read from the intent in setWebStyle; it is used by the page load and by the share
	 * text.
	 */
	String id;
	Intent intent;

	@SuppressLint("SetJavaScriptEnabled")
	@SuppressWarnings({ "deprecation", "static-access" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// 初始化
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_activity);// 引入详情样式
		init();
	}

	/**
	 * setControl and setWebStyle run before the share listener is attached, so intent and id are
	 * already set by the time the label can be clicked.
	 */
	private void init() {
		// 网络状态
		tvnet = (TextView) findViewById(R.id.netid);
		appContext = (MyApplication) getApplication();
		wb_content = (WebView) findViewById(R.id.wb_content);

		// Only visibility changes when offline; the dialog is still shown and the page is still
		// requested below.
		if (!appContext.isNetworkConnected()) {
			tvnet.setVisibility(View.VISIBLE);
			wb_content.setVisibility(View.GONE);
		}
		m_pDialog = new ProgressDialog(DetailActivity.this);
		m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		m_pDialog.setMessage("正在加载数据，请稍等……");
		m_pDialog.setIndeterminate(false);
		m_pDialog.setCancelable(true);

		// Shown before the page load starts and cancelled in MyWebViewClient.onPageFinished.
		m_pDialog.show();

		// 头实现
		title_tv = (TextView) findViewById(R.id.title_tv_center);
		title_tv.setText(getIntent().getExtras().getString("KEY"));
		title_mv = (Button) findViewById(R.id.title_mv);
		phone_number = (Button) findViewById(R.id.phone_number);
		title_mv.setOnClickListener(this);
		phone_number.setOnClickListener(this);

		detail_title = (TextView) findViewById(R.id.detail_title);
		detail_author = (TextView) findViewById(R.id.author);
		detail_updatetime = (TextView) findViewById(R.id.updatetime);
		detail_html = (TextView) findViewById(R.id.text_html);

		setControl();
		setWebStyle();
		show_type_shared = (TextView) findViewById(R.id.show_tv);
		show_type_shared.setVisibility(View.VISIBLE);
		show_type_shared.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (intent != null) {
					String title = intent.getStringExtra("title");
					String desc = intent.getStringExtra("desc");
					// For title "T", desc "D" and id "7", shareTitle becomes "T-D" followed by the
					// fixed invitation text, the base address and "7".
					String url = "...小伙伴们赶紧来看看吧.."
							+ address + id;

					String imgUrl = intent.getStringExtra("photo");
					String shareTitle = title + "-" + desc + url;
					// 分享功能
					SharedUtil.doShare(DetailActivity.this, shareTitle, imgUrl,
							false, null);
				}

			}
		});
	}

	/**
	 * 设置WEB控件的清除功能
	 */
	private void setControl() {
		// 清除Cache 防止网页缓存
		wb_content.clearCache(true);
		// 清除历史记录
		wb_content.clearHistory();
		// 清除ssl证书偏好
		wb_content.clearSslPreferences();
	}

	/**
	 * 设置WEB控件的执行脚本功能及webviewclient对象
	 */
	private void setWebStyle() {

		// The settings are applied before loadUrl below, so the first load already uses them.
		wb_content.getSettings().setJavaScriptEnabled(true);
		wb_content.getSettings().setSupportZoom(true);
		wb_content.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		wb_content.requestFocus();
		// 控制WebView的刷新时的缓存问题
		wb_content.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		// 获取intent对象
		intent = getIntent();
		// 获取标题的ID
		id = intent.getStringExtra("id");
		// 加载
		wb_content.loadUrl(address + id);
		// The client is attached after loadUrl has been called; its onPageFinished is what cancels
		// the loading dialog.
		wb_content.setWebViewClient(new MyWebViewClient());

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back clears the WebView state, deletes its databases and closes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			wb_content.clearCache(true);
			// 清除历史记录
			wb_content.clearHistory();
			// 清除ssl证书偏好
			wb_content.clearSslPreferences();
			// deleteDatabase removes the named database files from the app's storage, and its
			// result is ignored.
			deleteDatabase("webview.db");
			deleteDatabase("webviewCache.db");
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_mv:
			finish();
			break;
		case R.id.phone_number:
			Intent webViewIntent = new Intent(DetailActivity.this,
					WebViewActivity.class);
			webViewIntent.putExtra("KEY", "在线咨询");
			startActivity(webViewIntent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		}
	}

	/**
	 * WebViewClient帮助WebView去处理一些页面控制和请求通知
	 */
	class MyWebViewClient extends WebViewClient {

		// WebView是否加载
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return super.shouldOverrideUrlLoading(view, url);

		}

		// 网页加载完成时
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Runs for every page that finishes loading in this view, so each finish cancels the
			// same dialog.
			m_pDialog.cancel();
		}

		// 网页开始加载使激活
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}
	}
}
