/*
 * A ViewPager whose swiping can be switched off: while pagingEnabled is false, both touch handlers
 * return false without passing the event to ViewPager, so drags go to the children.
 */
package net.caldetra.mea.view.customViews;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MEAViewPager extends ViewPager {

	/**
	 * Paging is on by default, so the pager swipes until this is set to false.
	 */
	private boolean pagingEnabled = true;

	public MEAViewPager(Context context) {
		super(context);
	}

	public MEAViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPagingEnabled(boolean enabled) {
		this.pagingEnabled = enabled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return pagingEnabled && super.onTouchEvent(event);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return pagingEnabled && super.onInterceptTouchEvent(event);
	}

}
