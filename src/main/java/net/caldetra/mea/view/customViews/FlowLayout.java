/*
 * Places visible children in rows from left to right, with the same pixel gap between children and
 * between rows. onMeasure and onLayout repeat the same wrapping rule, so the rows that are laid
 * out match the measured size only when both passes see the same width. Children that are GONE
 * take no space.
 */
package net.caldetra.mea.view.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import net.caldetra.mea.util.Utils;

/** Lays its children out from left to right and starts a new line when the next child does not fit. */
public class FlowLayout extends ViewGroup {

	private static final float SPACING_DP = 4;

	/**
	 * This converts 4 dp to pixels once per instance.
	 */
	private final int spacing = (int) Utils.convertDpToPixel(SPACING_DP);

	public FlowLayout(Context context) {
		super(context);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An UNSPECIFIED width means no limit, so every child stays on one row.
		int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int x = 0;
		int y = 0;
		int lineHeight = 0;
		int width = 0;

		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			// The x > 0 test keeps a first child on its row even when it is wider than maxWidth.
			// For example, with maxWidth 100 and a spacing of 4, children of widths 60 and 50 give
			// x = 64 and then 64 + 50 = 114 > 100, so the second child wraps.
			if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
				x = 0;
				y += lineHeight + spacing;
				lineHeight = 0;
			}
			// This is the widest right edge of any row, without the trailing spacing.
			width = Math.max(width, x + child.getMeasuredWidth());
			lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
			x += child.getMeasuredWidth() + spacing;
		}

		// The height is the top of the last row plus its tallest child, and resolveSize fits both
		// values into the parent's specs.
		setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(y + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The limit is the right edge inside the padding, taken from the actual layout width
		// rather than the measured width.
		int maxX = r - l - getPaddingRight();
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int lineHeight = 0;

		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			// This is the same wrapping test as in onMeasure, shifted by the left padding.
			if (x > getPaddingLeft() && x + child.getMeasuredWidth() > maxX) {
				x = getPaddingLeft();
				y += lineHeight + spacing;
				lineHeight = 0;
			}
			child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
			lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
			x += child.getMeasuredWidth() + spacing;
		}
	}

}
