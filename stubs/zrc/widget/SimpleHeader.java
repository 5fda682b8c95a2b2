package zrc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the outside library zrc.widget, which no registry serves: written from
 * ProfessorActivity's calls alone. The pull-to-refresh header: draws a circle while busy and
 * shows the refresh result as text.
 */
public class SimpleHeader extends TextView {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean busy;

	public SimpleHeader(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setMinHeight((int) (48 * getResources().getDisplayMetrics().density));
	}

	public void setCircleColor(int color) {
		paint.setColor(color);
		invalidate();
	}

	void setBusy(boolean busy) {
		this.busy = busy;
		if (busy) {
			setText("");
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (busy) {
			canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, getHeight() / 4f, paint);
		}
	}
}
