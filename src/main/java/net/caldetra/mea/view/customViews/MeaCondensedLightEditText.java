package net.caldetra.mea.view.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** An EditText in the app's condensed light font; the app's font is not shipped, so it keeps the default typeface. */
public class MeaCondensedLightEditText extends EditText {

	public MeaCondensedLightEditText(Context context) {
		super(context);
	}

	public MeaCondensedLightEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MeaCondensedLightEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
