/*
 * Paints a bitmap clipped to an oval: a BitmapShader on an anti-aliased paint fills the oval, and
 * every bounds change rescales the shader so that the whole bitmap stretches across the bounds.
 * Until bounds are set, the oval is empty and nothing is drawn.
 */
package net.caldetra.mea.view.customViews;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/** Draws a bitmap into the oval of its bounds; keeps the bitmap itself unchanged (getBitmap). */
public class RoundedDrawable extends Drawable {

	private final Bitmap bitmap;
	private final BitmapShader shader;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	public RoundedDrawable(Bitmap bitmap) {
		this.bitmap = bitmap;
		// CLAMP repeats the edge pixels outside the bitmap; under the FILL mapping the oval stays
		// inside it.
		shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		paint.setShader(shader);
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		oval.set(bounds);
		Matrix matrix = new Matrix();
		// FILL scales each axis on its own, so a 200x100 bitmap in 50x50 bounds is scaled by 0.25
		// and 0.5. Bounds that are not square give an ellipse.
		matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), oval, Matrix.ScaleToFit.FILL);
		shader.setLocalMatrix(matrix);
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawOval(oval, paint);
	}

	@Override
	public int getIntrinsicWidth() {
		// The intrinsic size is the bitmap's pixel size, so wrap_content sizes the view to the
		// bitmap.
		return bitmap.getWidth();
	}

	@Override
	public int getIntrinsicHeight() {
		return bitmap.getHeight();
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		// The area outside the oval stays transparent.
		return PixelFormat.TRANSLUCENT;
	}

}
