package zrc.widget;

import android.content.Context;

/**
 * Stand-in for the outside library zrc.widget (see SimpleHeader): the load-more footer, the
 * header's busy circle without text.
 */
public class SimpleFooter extends SimpleHeader {

	public SimpleFooter(Context context) {
		super(context);
	}
}
