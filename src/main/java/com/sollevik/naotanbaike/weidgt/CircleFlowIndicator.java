/*
 * Draws count circles on one horizontal line, filled for current and outlined for the rest. Each
 * setter invalidates, so the next draw picks up the change.
 */
package com.sollevik.naotanbaike.weidgt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** 轮播图的圆点：在给定宽度内居中画出给定个数的圆点，当前一个实心 */
public class CircleFlowIndicator extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int width;
	private int count;
	private int current;

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0xffffffff);
		paint.setStrokeWidth(2);
	}

	public void setCircleCount(int width, int count) {
		this.width = width;
		this.count = count;
		invalidate();
	}

	public void setCurrent(int current) {
		this.current = current;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = getHeight() / 4f;
		float spacing = radius * 4;
		// The radius is a quarter of the height and the spacing equals the height. The row is
		// centered on the width given to setCircleCount: height 20, width 100 and count 3 give
		// centers 30, 50 and 70.
		float x = width / 2f - spacing * (count - 1) / 2;
		for (int i = 0; i < count; i++) {
			paint.setStyle(i == current ? Paint.Style.FILL : Paint.Style.STROKE);
			canvas.drawCircle(x + spacing * i, getHeight() / 2f, radius, paint);
		}
	}
}
