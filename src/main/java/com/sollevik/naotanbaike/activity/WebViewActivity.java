/*
 * Shows a web page in a WebView. The address comes either directly from the url extra or, when
 * there is none, from the content address that postinfo fetches for the KEY extra. A cancelable
 * progress dialog is shown during setup and is closed by the WebViewClient or by the request
 * callbacks. onStart and onDestroy hide and restore ReasonActivity's floating button under the
 * same test on the extras.
 */
package com.sollevik.naotanbaike.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sollevik.naotanbaike.R;
import com.sollevik.naotanbaike.app.constans.HttpConstants;
import com.sollevik.naotanbaike.application.MyApplication;
import com.sollevik.naotanbaike.bean.ResponseData;
import com.sollevik.naotanbaike.util.GsonUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {
	private Button title_mv;
	private WebView webView;
	TextView title_tv;
	private MyApplication appContext;
	TextView tvnet;
	LinearLayout title;
	/**
	 * Address loaded into the WebView: either the url extra or the content returned by postinfo.
	 */
	String webaddress;
	private ProgressDialog m_pDialog;
    public AsyncHttpClient asyncHttpClient=new AsyncHttpClient();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_activity);
		initView();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every return to the foreground. ReasonActivity.floatButton is removed from
		// ReasonActivity.wm and its runnable cancelled only when this screen was opened with a url
		// extra, or with the KEY that ProfessorActivity's phone_number button sends. onDestroy
		// puts both back.
		if(getIntent().getExtras().getString("url") != null||getIntent().getExtras().getString("KEY").equals("\u5728\u7ebf\u54a8\u8be2")){
			try {
	        	if (ReasonActivity.floatButton.getParent() != null) {// 如果已经被添加到了窗体，才移除出窗体
	    			ReasonActivity.wm.removeView(ReasonActivity.floatButton);
	    			ReasonActivity.handler.removeCallbacks(ReasonActivity.runnable);
	    		}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	public void initView() {
		appContext = (MyApplication) getApplication();
		tvnet=(TextView)findViewById(R.id.netid);
		webView=(WebView)findViewById(R.id.wb_content);
		// Without a network, the offline text replaces the WebView, but the dialog and the loading
		// steps below still run.
		if (!appContext.isNetworkConnected()) {
			tvnet.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
		}
		title=(LinearLayout)findViewById(R.id.titlebottomll);
		// The bottom title bar is hidden on this screen.
		title.setVisibility(View.GONE);
		title_mv=(Button)findViewById(R.id.title_mv);
		title_mv.setOnClickListener(this);
		m_pDialog = new ProgressDialog(WebViewActivity.this);
		m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		m_pDialog.setMessage("\u6b63\u5728\u52a0\u8f7d\u6570\u636e\uff0c\u8bf7\u7a0d\u7b49\u2026\u2026");
		m_pDialog.setIndeterminate(false);
		// The dialog is cancelled when a page finishes, when a link is followed, when
		// postinfo's request finishes, or when the screen is destroyed.
		m_pDialog.setCancelable(true);
		m_pDialog.show();

		// These settings apply to every page shown here, including links followed inside the view:
		// JavaScript is on and file access is off.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(false);
		webView.getSettings().setBuiltInZoomControls(true); 
		// There are two modes. A url extra is loaded at once under a fixed title. Otherwise the
		// title is the KEY extra and the address comes from postinfo, which answers asynchronously
		// after this method returns.
		if(getIntent().getExtras().getString("url")!=null){
			webaddress=getIntent().getExtras().getString("url");
			title_tv=(TextView)findViewById(R.id.title_tv_center);
			title_tv.setText("\u6700\u65b0\u6d88\u606f");
			webView.loadUrl(webaddress);
		}else{
			postinfo("1","1",getIntent().getExtras().getString("KEY"));
			title_tv=(TextView)findViewById(R.id.title_tv_center);
			title_tv.setText(getIntent().getExtras().getString("KEY"));
		}
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link in this WebView and returning true keeps navigation inside this
				// screen instead of handing the URL to another app.
				view.loadUrl(url);
				m_pDialog.cancel();
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				m_pDialog.cancel();
			}
		});
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
		// Back finishes the activity, and the key event is still passed on to the base handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
        return super.onKeyDown(keyCode, event);  
    }
    /**
   	 *获取服务详情
   	 * @param name
   	 * @param pwd
   	 */
  	protected void postinfo(String name, String pwd,String nTitle) {
  		// Sends name, pwd and nTitle to the Get_SingJob address. The only caller passes "1", "1"
  		// and the KEY extra.
  		asyncHttpClient.get(HttpConstants.Get_SingJob, HttpConstants.Get_SingJob(name, pwd, nTitle),
  				new AsyncHttpResponseHandler() {
  					public void onStart() {
  						super.onStart();
  						// Shows the dialog again for the duration of the request.
  						m_pDialog.show();
  					}

  					@Override
  					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
  						String result = new String(responseBody);
						ResponseData responseData = GsonUtil.fromJson(result, ResponseData.class);
						if (responseData.getResultcode().equals("200")) {
							Toast.makeText(WebViewActivity.this, "\u52a0\u8f7d\u6210\u529f", Toast.LENGTH_SHORT).show();
							// The job item's content is treated as an address and loaded into the
							// WebView.
							webaddress=responseData.getResultvalue().getJobItem().getContent();
							webView.loadUrl(webaddress);
						}else {
							Toast.makeText(WebViewActivity.this, "\u52a0\u8f7d\u6570\u636e\u5931\u8d25", Toast.LENGTH_SHORT).show();
						}
  					}
  					@Override
					public void onFinish() {
						super.onFinish();
						// The dialog is cancelled after success or failure alike, so it can close
						// before the loaded page has finished.
						if (m_pDialog != null) {
							m_pDialog.cancel();
						}
					}
  					@Override
  					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
  						Toast.makeText(WebViewActivity.this, "\u52a0\u8f7d\u6570\u636e\u5931\u8d25", Toast.LENGTH_SHORT).show();
  					}
  				});
  	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_mv:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		// The dialog is dismissed before super.onDestroy so that it does not outlive the
		// activity's window.
		m_pDialog.dismiss();
        super.onDestroy();
        // Mirror of onStart under the same condition: re-adds ReasonActivity.floatButton with wmParams if
        // it is detached and reposts the runnable after 1000 ms.
        if(getIntent().getExtras().getString("url") != null||getIntent().getExtras().getString("KEY").equals("\u5728\u7ebf\u54a8\u8be2")){
           try {
        	if (ReasonActivity.floatButton.getParent() == null) {// 如果没有被添加到窗体，就添加到窗体
    			ReasonActivity.wm.addView(ReasonActivity.floatButton, ReasonActivity.wmParams);
    			ReasonActivity.handler.postDelayed(ReasonActivity.runnable, 1*1000);
    		}
		} catch (Exception e) {
			e.printStackTrace();
		}
        }
	}


	WebChromeClient client = new WebChromeClient();
}
