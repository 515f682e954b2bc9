/*
 * Replaces the default link handling of a TextView. When a touch is released, the tap position is
 * turned into a character offset. If a URLSpan covers that offset, its URL opens in a new
 * WebViewFragment placed into R.id.mainView through the given FragmentManager and registered with
 * the Controller. Any other touch falls through to LinkMovementMethod.
 */
package net.caldetra.mea.util;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import net.caldetra.mea.controll.Controller;
import net.caldetra.mea.qlik.R;
import net.caldetra.mea.view.fragments.WebViewFragment;

/**
 * Movement method for TextViews with links: a tapped link is opened in the app's WebViewFragment.
 */
public class LinkMovementToWebView extends LinkMovementMethod {

	private static final String TAG = "Mea LinkMovementToWebView";
	private FragmentManager mFragmentManager;

	public LinkMovementToWebView(FragmentManager fragmentManager) {
		mFragmentManager = fragmentManager;
	}

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Converts screen-relative touch coordinates into text-layout coordinates: the padding
			// is subtracted and the scroll added, so a tap at x 120 with padding 20 and scroll 0
			// lands at layout x 100.
			int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
			int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();

			Layout layout = widget.getLayout();
			int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);

			URLSpan[] links = buffer.getSpans(offset, offset, URLSpan.class);
			// Only the first span found at the tapped character opens. Returning true consumes the
			// event, so the default link click does not also run.
			if (links.length != 0) {
				openWebView(links[0].getURL());
				return true;
			}
		}
		return super.onTouchEvent(widget, buffer, event);
	}

	private void openWebView(String url) {
		Log.d(TAG, "open link: " + url);
		FragmentTransaction ft = mFragmentManager.beginTransaction();

		WebViewFragment fragment = new WebViewFragment();
		fragment.currentURL = url;

		Controller controller = Controller.getInstance();
		// The Controller is told about the new view before the transaction is committed.
		controller.setView(fragment);

		// Added to the back stack, so Back returns to the screen that showed the link.
		ft.addToBackStack("WEB_VIEW");
		ft.replace(R.id.mainView, fragment);
		ft.commit();
	}
}
