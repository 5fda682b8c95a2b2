/*
 * Shows one adapter view at a time: setSelection clears the frame, adds a newly built view for the
 * position and moves the indicator. autoFlow advances one step every timeSpan ms.
 */
package com.sollevik.naotanbaike.weidgt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Adapter;
import android.widget.FrameLayout;

/** 轮播图：一次显示适配器的一项，定时切换到下一项，末项之后回到首项 */
public class ViewFlow extends FrameLayout {
	private Adapter adapter;
	private CircleFlowIndicator indicator;
	private int sideBuffer = 1;
	private int current;
	private long timeSpan = 3000;
	private final Runnable autoFlow = new Runnable() {
		public void run() {
			// Wraps modulo sideBuffer, which must be positive: with 3, position 2 goes to 0. The
			// runnable reposts itself, so the cycle runs until it is removed.
			setSelection((current + 1) % sideBuffer);
			postDelayed(this, timeSpan);
		}
	};

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 图片张数 */
	public void setmSideBuffer(int sideBuffer) {
		this.sideBuffer = sideBuffer;
	}

	public void setFlowIndicator(CircleFlowIndicator indicator) {
		this.indicator = indicator;
	}

	public void setTimeSpan(long timeSpan) {
		this.timeSpan = timeSpan;
	}

	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		setSelection(current);
	}

	public void setSelection(int position) {
		current = position;
		removeAllViews();
		if (adapter != null) {
			addView(adapter.getView(position, null, this));
		}
		if (indicator != null) {
			indicator.setCurrent(position);
		}
	}

	public void startAutoFlowTimer() {
		// Removing first keeps repeated calls from running two cycles at once.
		removeCallbacks(autoFlow);
		postDelayed(autoFlow, timeSpan);
	}
}
