/*
 * Home screen: lists the reasons strings and opens ProfessorActivity for a tapped topic, or
 * BookingActivity from the booking button. onCreate also adds a button straight to the
 * WindowManager as an overlay window on the right edge, and a self-reposting Runnable recolors it
 * every second. Those fields are static, so every instance and other classes share them. Each
 * onCreate replaces them, and onDestroy detaches the button and stops the loop.
 */
package com.sollevik.naotanbaike.activity;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.sollevik.naotanbaike.R;
import com.sollevik.naotanbaike.app.constans.HttpConstants;

/**
 * 首页
 * @功能：百科专题列表、预约报名，以及浮在各界面之上闪烁的“在线咨询”按钮
 */
public class ReasonActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	public static Button floatButton;//浮动的在线咨询按钮
	public static WindowManager wm;
	public static WindowManager.LayoutParams wmParams;
	public static Handler handler;
	public static Runnable runnable;//让floatButton闪烁，每秒一次
	private String[] reasons;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reason_home);
		reasons = getResources().getStringArray(R.array.reasons);
		ListView list = (ListView) findViewById(R.id.reason_list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, reasons));
		list.setOnItemClickListener(this);
		findViewById(R.id.booking_button).setOnClickListener(this);
		initFloatButton();
	}

	private void initFloatButton() {
		floatButton = new Button(getApplicationContext());
		floatButton.setText("在线咨询");
		floatButton.setTextColor(0xffffffff);
		floatButton.setOnClickListener(this);
		wm = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
		// FLAG_NOT_FOCUSABLE keeps the overlay from taking key focus, so key presses such as Back
		// still reach the activity below.
		wmParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		wmParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		wm.addView(floatButton, wmParams);
		handler = new Handler();
		// The first run sets light to true and paints orange, the next run paints blue, and so on.
		// Each run reposts itself after 1000 ms, so the loop continues until removeCallbacks.
		runnable = new Runnable() {
			boolean light;

			public void run() {
				light = !light;
				floatButton.setBackgroundColor(light ? 0xffff6600 : 0xff0066aa);
				handler.postDelayed(this, 1000);
			}
		};
		handler.post(runnable);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, ProfessorActivity.class);
		// position indexes reasons directly because this list has no header rows: position 1 sends
		// the second string as KEY.
		intent.putExtra("KEY", reasons[position]);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// Any other click is taken as the booking button, the only other view given this listener.
		if (v == floatButton) {
			intent = new Intent(this, Online_ConsultationAvtivity.class);
			intent.putExtra("KEY", "在线咨询");
			intent.putExtra("webaddress", HttpConstants.Online_Consultation);
		} else {
			intent = new Intent(this, BookingActivity.class);
			intent.putExtra("KEY", "预约报名");
		}
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// removeView throws for a view that is not attached to the window manager, so the parent
		// is checked first.
		if (floatButton.getParent() != null) {
			wm.removeView(floatButton);
		}
		handler.removeCallbacks(runnable);
	}
}
