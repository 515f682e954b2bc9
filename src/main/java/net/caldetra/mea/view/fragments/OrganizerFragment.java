/*
 * Shows the organizer text as HTML with clickable links. onStart records a screen view, sets the
 * title, colours links with the main colour, installs LinkMovementToWebView with the fragment
 * manager so that it handles link taps, and then sets the text parsed from the HTML string
 * resource.
 */
package net.caldetra.mea.view.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.caldetra.mea.GA;
import net.caldetra.mea.controll.IView;
import net.caldetra.mea.qlik.R;
import net.caldetra.mea.util.LinkMovementToWebView;

public class OrganizerFragment extends MeaFragment implements IView {

	@Override
	public View onCreateView(
			LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.organizer , container , false);
	}

	@Override
	public void onStart() {
        GA.getInstance().trackScreen("Organizer Screen", getActivity().getApplicationContext());
		setTitle(R.string.organizer);

        TextView organizerTv = (TextView) getActivity().findViewById(R.id.organizerText);
        int c = getResources().getColor(R.color.mainColor);
        organizerTv.setLinkTextColor(c);
        organizerTv.setMovementMethod(new LinkMovementToWebView(getFragmentManager()));
        organizerTv.setText(Html.fromHtml(mResources.getString(R.string.organizer_text)));
		super.onStart();
	}

	@Override
	public void updateView() {
		
	}
	
}
