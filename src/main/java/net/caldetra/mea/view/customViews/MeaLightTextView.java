package net.caldetra.mea.view.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView in the app's light font; the app's font is not shipped, so it keeps the default typeface. */
public class MeaLightTextView extends TextView {

	public MeaLightTextView(Context context) {
		super(context);
	}

	public MeaLightTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MeaLightTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
