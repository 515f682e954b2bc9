/*
 * Shows the user's notes as one row per noted event, and can export them by e-mail. setNotes runs
 * from onStart. It reads the separator-joined event names stored under MY_NOTE_EVENTS and each
 * note's text, stored under "NOTE:" plus the event name. It then inflates a row for each note and
 * records the name and text pair in mNoticesList. sendNotices turns that list into an HTML mail
 * body, so the export only includes notes loaded by the last onStart. Tapping a row whose name
 * matches a stored event opens the note editor for that event's first block.
 */
package net.caldetra.mea.view.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import net.caldetra.mea.GA;
import net.caldetra.mea.Main;
import net.caldetra.mea.controll.Controller;
import net.caldetra.mea.controll.DatabaseController;
import net.caldetra.mea.controll.IView;
import net.caldetra.mea.model.greenDao.Block;
import net.caldetra.mea.model.greenDao.Event;
import net.caldetra.mea.model.greenDao.EventDao;
import net.caldetra.mea.qlik.R;
import net.caldetra.mea.setting.Setting;
import net.caldetra.mea.util.Log;
import net.caldetra.mea.view.customViews.MeaLightTextView;

public class MyNoticesFragment extends MeaFragment implements IView{
	
	Setting setting;
	DatabaseController database;
	/**
	 * Rebuilt by setNotes. The export reads only this list, not the preferences.
	 */
	private List<NoticesData> mNoticesList ;
	private static final String TAG = "Mea MyNoticesFragment";
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d(TAG, "onCreateView");
		// The list is created here, before onStart calls setNotes, which clears and fills it.
		this.mNoticesList = new ArrayList<NoticesData>();
		this.database = DatabaseController.getInstance();
		RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.my_notices, container, false);
		return layout;
	}
	
	@Override
	public void onStart() {
		GA.getInstance().trackScreen("Notes Screen", this.getActivity().getApplicationContext());
		this.setTitle(R.string.notes);	
		// Runs on every start, so notes changed in the editor appear after coming back with the
		// back button.
		this.setNotes();
		MeaLightTextView sendButton = (MeaLightTextView)this.getView().findViewById(R.id.exportNoticesButton);
		sendButton.setVisibility(View.VISIBLE);
		sendButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sendNotices();
			}
		});
		super.onStart();
	}
	
	private void sendNotices(){
		
		StringBuilder htmlBuilder = new StringBuilder();
		
		// Each note adds a bold paragraph with the event name, followed by a small-type paragraph
		// with the note text.
		for (int IndexForNotices = 0; IndexForNotices < this.mNoticesList.size(); IndexForNotices++) {
			htmlBuilder.append("<p><b>").append(
					this.mNoticesList.get(IndexForNotices).mEventName).append(
					"</b></p>");

			htmlBuilder.append("<small>")
			.append("<p>")
			.append(this.mNoticesList.get(IndexForNotices).mNote)
			.append("</p>")
			.append("</small>");
		}
		
		// A fixed footer paragraph with a link is added after all the notes, so an empty list
		// still sends the footer alone.
		htmlBuilder
				.append("<small>")
				.append("<p>Die mobile L\u00f6sung f\u00fcr Konferenzen, Events, Messen & Corporate Meetings")
				.append(" <a href=\"http://www.conference-planner.example/\">conference-planner.example</a>")
				.append("</p>").append("</small>");
		
		final Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Ihre Notizen der Mobile Event App");
		// Html.fromHtml turns the markup into styled text for the extra, and the type marks the
		// content as HTML. The chooser lets the user pick the app that sends it.
		emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(htmlBuilder.toString()));
		emailIntent.setType("text/html");
		this.startActivity(Intent.createChooser(emailIntent, "Sende E-Mail..."));
	}
	
	
	
	private void setNotes() {
		// Both the list and the row container are cleared first, because this runs on every start
		// and would otherwise duplicate rows and export entries.
		this.mNoticesList.clear();
		EventDao eventDao = DatabaseController.getInstance().daoSession.getEventDao();
		QueryBuilder<Event> qb = eventDao.queryBuilder();
		List<Event> events = qb.list();
		final ScrollView noticesScrollView = (ScrollView)this.mActivity.findViewById(R.id.noticesScrollView);
		LinearLayout noticesLinLay = (LinearLayout) this.mActivity.findViewById(R.id.noticesLinearLayout);
		noticesLinLay.removeAllViews();
		SharedPreferences prefs = Main.getAppContext().getSharedPreferences("net.caldetra.meaPrefs", Context.MODE_PRIVATE);
		String noteEventsString = prefs.getString("MY_NOTE_EVENTS", "XXseperatorXX");
		// The stored string puts the separator before each name, so the split gives an empty first
		// element and the loop starts at 1. The bare default separator splits to an empty array,
		// which selects the no-notes message below.
		String[] noteEvents = noteEventsString.split("XXseperatorXX");
		
		final MeaLightTextView noNotes = (MeaLightTextView)this.mActivity.findViewById(R.id.noNotesTextView);
		if (noteEvents.length == 0){
			noticesScrollView.setVisibility(View.GONE);
			noNotes.setVisibility(View.VISIBLE);
		} else{
			noNotes.setVisibility(View.GONE);
			noticesScrollView.setVisibility(View.VISIBLE);
		}
		
		// For example, separator+Keynote+separator+Workshop splits to empty, Keynote, Workshop, so
		// two rows are built, one for Keynote and one for Workshop.
		for (int i = 1; i < noteEvents.length; i++) {
			LinearLayout noteBlock = (LinearLayout) this.mActivity.getLayoutInflater().inflate(R.layout.my_notices_note, null, false);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// The divider height dimension is used as each row's top margin, which spaces out
			// consecutive rows.
			int topMargin = (int) this.mResources.getDimension(R.dimen.listDeviderHeight);
			params.setMargins(0, topMargin, 0, 0);
			noteBlock.setLayoutParams(params);
			TextView noteEventTv = (TextView) noteBlock.findViewById(R.id.noteEventName);
			noteEventTv.setText(noteEvents[i]);	
			
			// Events are matched to the row by name. If several events share the name, each match
			// overwrites the tag and the listener, so the last match wins. The first block in that
			// event's block list is the one handed to the note editor.
			for (int j = 0; j < events.size(); j++) {
				if (events.get(j).getName().equals(noteEvents[i])){
					Block eventBlock = events.get(j).getEventsHaveBlocksList().get(0).getBlock();
					final Block block = eventBlock;
					
					noteBlock.setTag(eventBlock);
					noteBlock.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							FragmentTransaction ft = getFragmentManager().beginTransaction();
							CreateNoteFragment fragment = new CreateNoteFragment();
							fragment.block = block;
							Controller controller = Controller.getInstance();
							controller.setView(fragment);
							ft.addToBackStack("MAKE_NOTE");
							ft.replace(R.id.mainView, fragment);
							ft.commit();
						}
					});
				}
			}
			// The note text is stored under its own key. If the key is missing, the value is null
			// and the row's text view shows nothing.
			String note = prefs.getString("NOTE:"+noteEvents[i], null);
			
			TextView noteTv = (TextView)noteBlock.findViewById(R.id.noteTextView);
			noteTv.setText(note);	
			noticesLinLay.addView(noteBlock);
			
			NoticesData noticeData = new NoticesData(noteEvents[i], note);
			this.mNoticesList.add(noticeData);
			
			// The arrow icon is looked up in the activity and tinted with the main color on each
			// pass of the loop.
			ImageView arrowIcon = (ImageView)this.mActivity.findViewById(R.id.arrowIcon);
			arrowIcon.setColorFilter(this.mActivity.getResources().getColor(R.color.mainColor));
		}
	}

	@Override
	public void updateView() {
		
	}
	
	/**
	 * Holds one event name and its note text for the e-mail export.
	 */
	private class NoticesData {
		
		public String mEventName;
		public String mNote;
		
		public NoticesData(String eventName, String note){
			this.mEventName= eventName;
			this.mNote= note;
			
		}
	}
}
