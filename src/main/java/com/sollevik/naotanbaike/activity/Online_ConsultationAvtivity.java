/*
 * Shows a web page whose address comes from the "webaddress" extra in a WebView that loads every
 * followed link inside itself, with a fixed title and the bottom title bar hidden. While this
 * screen exists, it detaches a floating button held in ReasonActivity's static fields from
 * ReasonActivity.wm and stops ReasonActivity.runnable, and onDestroy adds them back. This relies
 * on those static fields being set before the screen starts. When offline, a notice replaces the
 * WebView.
 */
package com.sollevik.naotanbaike.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollevik.naotanbaike.R;
import com.sollevik.naotanbaike.application.MyApplication;

/**
 * 在线咨询界面
 * */

public class Online_ConsultationAvtivity extends Activity implements
		OnClickListener {

	private TextView title_tv;
	TextView tvnet;
	LinearLayout title;
	private Button title_mv, phone_number;
	private WebView webView;
	WebView wb_content;
	private MyApplication appContext;
	private ProgressDialog m_pDialog;
	Intent intent;
	String webaddress;
	String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 初始化
		super.onCreate(savedInstanceState);
		setContentView(R.layout.online_consultation);
		/**
		 * 获取ID 绑定
		 * 
		 * **/
		tvnet = (TextView) findViewById(R.id.netid);
		appContext = (MyApplication) getApplication();

		webView = (WebView) findViewById(R.id.webview);

		if (!appContext.isNetworkConnected()) {
			tvnet.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
		}
		// 指定标题
		title_tv = (TextView) findViewById(R.id.title_tv_center);
		// The title is fixed here; the "KEY" extra is not read for it.
		title_tv.setText("在线咨询");
		title = (LinearLayout) findViewById(R.id.titlebottomll);
		title.setVisibility(View.GONE);

		m_pDialog = new ProgressDialog(Online_ConsultationAvtivity.this);
		m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		m_pDialog.setMessage("正在加载中，请稍等……");
		m_pDialog.setIndeterminate(false);
		m_pDialog.setCancelable(true);
		// 实现点击事件
		title_mv = (Button) findViewById(R.id.title_mv);
		phone_number = (Button) findViewById(R.id.phone_number);
		title_mv.setOnClickListener(this);
		phone_number.setOnClickListener(this);
		// 加载网页
		webView.getSettings().setJavaScriptEnabled(true);
		// Loading the URL in the same view and returning true keeps followed links inside this
		// WebView instead of handing them to another app.
		webView.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The dialog is cancelled whenever a page finishes, including pages reached by
				// following links.
				m_pDialog.cancel();
			}
		});
		intent = getIntent();
		// 获取网页地址
		webaddress = intent.getStringExtra("webaddress");

		webView.loadUrl(webaddress);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Pairs with onDestroy: ReasonActivity.floatButton is taken out of ReasonActivity.wm, and
		// ReasonActivity.runnable is stopped while this screen exists. Requires a "KEY" extra.
		if (ReasonActivity.floatButton.getParent() != null
				&& (this.getIntent().getExtras().getString("KEY").equals("在线咨询"))) {

			ReasonActivity.wm.removeView(ReasonActivity.floatButton);
		}
		// The runnable's callbacks are removed whatever the KEY extra is.
		ReasonActivity.handler.removeCallbacks(ReasonActivity.runnable);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back closes this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_mv:
			finish();
			break;

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// onStart removed the button only when it was attached and the KEY matched; here either
		// condition is enough to add it back.
		if (ReasonActivity.floatButton.getParent() == null
				|| (this.getIntent().getExtras().getString("KEY").equals("在线咨询"))) {

			// Re-attaches ReasonActivity.floatButton and restarts ReasonActivity.runnable after 1000 ms,
			// undoing what onStart removed.
			ReasonActivity.wm.addView(ReasonActivity.floatButton,
					ReasonActivity.wmParams);
			ReasonActivity.handler.postDelayed(ReasonActivity.runnable, 1000);
		}
	}
}
