/*
 * Wraps each bitmap passed to setImageBitmap in a RoundedDrawable, so it draws as an oval over the
 * drawable's bounds; the other image setters are not overridden.
 */
package net.caldetra.mea.view.customViews;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView that shows the bitmaps it is given in a circle (RoundedDrawable). */
public class RoundedImageView extends ImageView {

	public RoundedImageView(Context context) {
		super(context);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		// A null bitmap clears the image, because a RoundedDrawable needs a bitmap for its shader
		// and sizes.
		setImageDrawable(bitmap == null ? null : new RoundedDrawable(bitmap));
	}

}
