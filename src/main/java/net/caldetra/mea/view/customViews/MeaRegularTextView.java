package net.caldetra.mea.view.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView in the app's regular font; the app's font is not shipped, so it keeps the default typeface. */
public class MeaRegularTextView extends TextView {

	public MeaRegularTextView(Context context) {
		super(context);
	}

	public MeaRegularTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MeaRegularTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
