package net.caldetra.mea.view.customViews;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the gallery's detail screen, paging through the photos of {@link net.caldetra.mea.view.adapter.GallerySlideAdapter GallerySlideAdapter}.
 */
public class GalleryViewPager extends ViewPager {

	public GalleryViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
