/*
 * Shows an appointment form with name, age, date and phone fields, checks that each is filled in,
 * and sends the values to the server with a GET request, showing a spinner dialog while the
 * request runs. On creation it also requests configuration from the server, and the contact number
 * in that reply becomes the number the consult button dials when no "telphone" extra was passed.
 * The four fields share resetOtherTabs, so after any focus change only the field whose listener
 * ran last keeps the highlight background. The phone and telphone fields are shared between init
 * and the asynchronous config callback, which fills phone only if it is still empty.
 */
package com.sollevik.naotanbaike.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sollevik.naotanbaike.R;
import com.sollevik.naotanbaike.app.constans.HttpConstants;
import com.sollevik.naotanbaike.application.MyApplication;
import com.sollevik.naotanbaike.bean.ResponseData;
import com.sollevik.naotanbaike.bean.configItem;
import com.sollevik.naotanbaike.util.GsonUtil;
import com.sollevik.naotanbaike.util.StringUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;

/**
 * 预约报名界面
 * 
 * **/
@SuppressLint("InflateParams")
public class BookingActivity extends BaseActivity implements OnClickListener {

	private Button title_mv, btn_consult, btn_refer;
	private TextView title_tv;
	/**
	 * Number handed to the dialer: the "telphone" extra if present, otherwise the contact from the
	 * config reply.
	 */
	String phone;
	Resources resources;
	private MyApplication appContext;
	private EditText et_age, et_name, et_phone_number, et_time;
	private ProgressDialog m_pDialog;
	Button phone_number;
	/**
	 * The four form fields in the order they are added; resetOtherTabs walks this list to clear
	 * every highlight.
	 */
	private List<EditText> mTabIndicator = new ArrayList<EditText>();
	configItem configItem;
	/**
	 * Contact number from the config reply; it stays null until a successful reply carries a
	 * config item.
	 */
	String telphone;
	/**
	 * One client instance serves both the config request and the appointment submission.
	 */
	public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.booking_register);
		init();
	}

	private void init() {
		// The config request is started before the extras are read; its reply arrives later
		// through the callback, not during this method.
		getconfigItem("1", "1");
		// Requires the launching intent to carry extras, because getExtras() is dereferenced here
		// and again for the "KEY" title.
		if (!StringUtil.isEmpty(getIntent().getExtras().getString("telphone"))) {
			phone = getIntent().getExtras().getString("telphone");
		} else {
			// telphone is set only by the config callback, so this copies whatever that callback
			// has stored so far; the callback itself fills phone later if it is still empty.
			phone = telphone;
		}
		phone_number = (Button) findViewById(R.id.phone_number);
		phone_number.setOnClickListener(this);

		// The dialog is only configured here; postinfo shows it when the request starts, and it is
		// cancelled when the request finishes.
		m_pDialog = new ProgressDialog(BookingActivity.this);
		m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		m_pDialog.setMessage("正在递交数据，请稍等……");
		m_pDialog.setIndeterminate(false);
		m_pDialog.setCancelable(true);
		// 头
		title_mv = (Button) findViewById(R.id.title_mv);
		title_mv.setOnClickListener(this);
		resources = getResources();
		title_tv = (TextView) findViewById(R.id.title_tv_center);
		title_tv.setText(getIntent().getExtras().getString("KEY"));

		// 预约登记
		// 姓名
		et_name = (EditText) findViewById(R.id.booking_name_et);
		mTabIndicator.add(et_name);
		// hasFocus is not read, so every focus change, gained or lost, first resets all four
		// fields and then highlights this one.
		et_name.setOnFocusChangeListener(new OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {
				resetOtherTabs();
				et_name.setBackgroundDrawable(resources
						.getDrawable(R.drawable.book_name_back));

			}
		});

		// 年龄
		et_age = (EditText) findViewById(R.id.booking_age_et);
		mTabIndicator.add(et_age);
		et_age.setOnFocusChangeListener(new OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {
				resetOtherTabs();
				// The numeric input type is applied on the first focus change, not when the field
				// is created.
				et_age.setInputType(InputType.TYPE_CLASS_NUMBER);
				et_age.setBackgroundDrawable(resources
						.getDrawable(R.drawable.book_name_back));

			}
		});

		// 时间
		et_time = (EditText) findViewById(R.id.booking_time_et);
		mTabIndicator.add(et_time);
		et_time.setOnFocusChangeListener(new OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {
				resetOtherTabs();
				et_time.setInputType(InputType.TYPE_CLASS_DATETIME);
				et_time.setBackgroundDrawable(resources
						.getDrawable(R.drawable.book_name_back));

			}
		});
		// 电话号码
		et_phone_number = (EditText) findViewById(R.id.booking_phone_number_et);
		mTabIndicator.add(et_phone_number);
		et_phone_number.setOnFocusChangeListener(new OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {
				resetOtherTabs();
				et_phone_number.setInputType(InputType.TYPE_CLASS_PHONE);
				et_phone_number.setBackgroundDrawable(resources
						.getDrawable(R.drawable.book_name_back));

			}
		});
		// 递交预约个人信息点击事件
		btn_refer = (Button) findViewById(R.id.book_refer_button);
		btn_refer.setOnClickListener(this);
		// 拨打电话咨询
		btn_consult = (Button) findViewById(R.id.book_consult_button);
		btn_consult.setOnClickListener(this);

		// 默认系统时间
		Date now = new Date();
		// Pre-fills the date field with today's date as a four-digit year, month and day joined by
		// hyphens, so the date check in onClick passes unless the user clears it.
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		et_time.setText(dateFormat.format(now));

		// 电话号码
		TelephonyManager tManager = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		@SuppressWarnings("unused")
		String phonenumber = tManager.getLine1Number();

	}

	/**
	 * Despite its name, this sets every field in mTabIndicator, the focused one included, to
	 * book_age_back; each focus listener then re-applies book_name_back to its own field.
	 */
	private void resetOtherTabs() {
		for (int i = 0; i < mTabIndicator.size(); i++) {
			mTabIndicator.get(i).setBackgroundDrawable(
					resources.getDrawable(R.drawable.book_age_back));
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_mv:
			finish();
			break;
		case R.id.phone_number:
			// Opens the online consultation web screen with "KEY" set, sliding in from the right.
			Intent webViewIntent = new Intent(BookingActivity.this,
					WebViewActivity.class);
			webViewIntent.putExtra("KEY", "在线咨询");
			startActivity(webViewIntent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.book_refer_button: // 递交预约点击事件

			// Fields are checked in the order name, age, phone, date, and the first blank one
			// (after trimming) shows its own message and stops. For example, a filled name with an
			// age of "  " shows R.string.age and sends nothing. The values that are sent are not
			// trimmed.
			if (!et_name.getText().toString().trim().equals("")) {
				if (!et_age.getText().toString().trim().equals("")) {
					if (!et_phone_number.getText().toString().trim().equals("")) {
						if (!et_time.getText().toString().trim().equals("")) {
							// The first two arguments are fixed to "1" and "1".
							postinfo("1", "1", et_name.getText().toString(),
									et_age.getText().toString(),
									et_phone_number.getText().toString(), et_time
											.getText().toString());
						} else {
							Toast.makeText(BookingActivity.this,
									"时间不能为空", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(BookingActivity.this,
								R.string.phone_numbre, Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					Toast.makeText(BookingActivity.this, R.string.age,
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(BookingActivity.this, R.string.name,
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.book_consult_button:// 拨打电话
			// ACTION_DIAL opens the dialer with the number filled in; the user still has to place
			// the call.
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_DIAL);
			intent.setData(Uri.parse("tel:" + phone));
			startActivity(intent);
			break;
		}
	}

	/** 此方法 通过Get方式递交预约信息 */
	protected void postinfo(String name, String pwd, String clientName,
							String age, String phone, String datatime) {

		// Add_Client serves both as the request URL and as the method that builds the request
		// parameters from the six values.
		asyncHttpClient.get(
				HttpConstants.Add_Client,
				HttpConstants.Add_Client(name, pwd, clientName, age, phone,
						datatime), new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
						// Shown when the request starts; onFinish cancels it after either success
						// or failure.
						m_pDialog.show();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						// The body is decoded with the platform default charset and parsed as
						// JSON; only a result code of "200" counts as success, and any other code
						// gets the same failure toast as a network error.
						String result = new String(responseBody);
						ResponseData responseData = GsonUtil.fromJson(result,
								ResponseData.class);
						if (responseData.getResultcode().equals("200")) {
							Toast.makeText(BookingActivity.this, "递交成功",
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(BookingActivity.this, "递交数据失败",
									Toast.LENGTH_SHORT).show();
						}

					}

					@Override
					public void onFinish() {
						super.onFinish();
						// The null check guards the cancel.
						if (m_pDialog != null) {
							m_pDialog.cancel();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Toast.makeText(BookingActivity.this, "递交数据失败",
								Toast.LENGTH_SHORT).show();
					}

				});
	}
	/** 获取电话号码 */
	protected void getconfigItem(String name, String pwd) {

		// The request parameters come from Get_Version called with fixed arguments.
		asyncHttpClient.get(HttpConstants.Get_Config,
				HttpConstants.Get_Version("1", "1"),
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String result = new String(responseBody);
						ResponseData responseData = GsonUtil.fromJson(result,
								ResponseData.class);
						if (responseData.getResultcode().equals("200")) {

							// The config item is kept in a field as well as being read here.
							configItem = responseData.getResultvalue()
									.getConfigItem();
							if (configItem != null) {
								// telphone is refreshed on every successful reply, but phone is
								// replaced only when empty, so a number passed as an extra takes
								// precedence.
								telphone = configItem.getContact();
								// 未传入号码时使用配置中的联系电话
								if (StringUtil.isEmpty(phone)) {
									phone = telphone;
								}
							}
						} else {
							// A non-"200" result code and a transport failure both show the same
							// toast.
							Toast.makeText(BookingActivity.this, "获取数据失败",
									Toast.LENGTH_SHORT).show();
						}

					}

					@Override
					public void onFinish() {
						super.onFinish();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Toast.makeText(BookingActivity.this, "获取数据失败",
								Toast.LENGTH_SHORT).show();
					}

				});
	}

}
