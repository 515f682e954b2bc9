// Stand-in for com.polites.android.GestureImageView of the gesture-imageview library (no registry serves it):
// a plain ImageView, without its pinch zoom and panning.
package com.polites.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GestureImageView extends ImageView {

	public GestureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
