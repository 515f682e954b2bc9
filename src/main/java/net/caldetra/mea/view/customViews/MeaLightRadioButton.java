package net.caldetra.mea.view.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/** A RadioButton in the app's light font; the app's font is not shipped, so it keeps the default typeface. */
public class MeaLightRadioButton extends RadioButton {

	public MeaLightRadioButton(Context context) {
		super(context);
	}

	public MeaLightRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MeaLightRadioButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
