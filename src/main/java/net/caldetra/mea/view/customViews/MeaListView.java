package net.caldetra.mea.view.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** The list of the documents and participants screens (fast scroll on, adapters set by the fragments). */
public class MeaListView extends ListView {

	public MeaListView(Context context) {
		super(context);
	}

	public MeaListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MeaListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
