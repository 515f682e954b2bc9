/*
 * Shows one speaker: name, title, a photo read from local storage, an HTML description whose links
 * are handled by LinkMovementToWebView, and one button per scheduled event that opens that event's
 * details. The caller must set the public speaker field before the fragment starts. On recreation
 * only the speaker id is saved, and onCreate reloads the speaker through the DAO. onStart fills
 * the views each time the fragment starts. It finds them through the activity's view tree, which
 * by then contains this fragment's inflated layout.
 */
package net.caldetra.mea.view.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.caldetra.mea.GA;
import net.caldetra.mea.controll.Controller;
import net.caldetra.mea.controll.IView;
import net.caldetra.mea.model.greenDao.Block;
import net.caldetra.mea.model.greenDao.Day;
import net.caldetra.mea.model.greenDao.Event;
import net.caldetra.mea.model.greenDao.EventsHaveBlocks;
import net.caldetra.mea.model.greenDao.EventsHaveSpeakers;
import net.caldetra.mea.model.greenDao.Speaker;
import net.caldetra.mea.model.greenDao.Track;
import net.caldetra.mea.model.greenDao.TracksHaveBlocks;
import net.caldetra.mea.qlik.R;
import net.caldetra.mea.setting.Setting;
import net.caldetra.mea.util.HtmlTagHandler;
import net.caldetra.mea.util.ImageLoader;
import net.caldetra.mea.util.LinkMovementToWebView;
import net.caldetra.mea.util.Log;
import net.caldetra.mea.util.Utils;
import net.caldetra.mea.view.activities.BasicActivity;
import net.caldetra.mea.view.customViews.Button;

public class SpeakerDetailsFragment extends MeaFragment implements IView {
	
	private final static String TAG = "Mea SpeakerDetailsFragment";
	
	private final static String SPEAKER_ID = "speakerId";

    public Speaker speaker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // recreated by the system: the speaker comes back from the database
        if (savedInstanceState != null) {
            // Only when restoring state; on a normal creation the speaker comes from the caller,
            // not from here.
            speaker = mDatabase.daoSession.getSpeakerDao().load(savedInstanceState.getLong(SPEAKER_ID));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Needs a non-null speaker, since only its id is stored.
        outState.putLong(SPEAKER_ID, speaker.getId());
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	
    	Log.d(TAG, "onCreateView");
    	
	    LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.speaker_details, container, false);
	    		
	    return layout;
	}

    @Override
    public void onStart() {
	    GA.getInstance().trackScreen("Speaker Detail Screen", getActivity().getApplicationContext());
        enableBackButton();
	    this.setTitle(speaker.getFirstname() + " " + speaker.getLastname());

        TextView speakerNameTv = (TextView)getActivity().findViewById(R.id.speakerName);
        speakerNameTv.setText(speaker.getFirstname() + " " + speaker.getLastname());

        TextView speakerTitleTv = (TextView)getActivity().findViewById(R.id.speakerTitle);
        speakerTitleTv.setText(speaker.getTitle());

        ImageView speakerImage = (ImageView) getActivity().findViewById(R.id.speakerImage);
        // The photo path is built from the speaker id; for example, id 42 gives rootDir +
        // "/Speakers/42.jpg".
        String path = Setting.rootDir + "/Speakers/" + speaker.getId() + ".jpg";
        speakerImage.setImageBitmap(ImageLoader.loadBitmap(path));

        TextView speakerDescTv = (TextView)getActivity().findViewById(R.id.speakerDescription);
        // The description is stored as HTML. HtmlTagHandler is given to fromHtml for the tags it
        // passes on to a handler.
        speakerDescTv.setText( Html.fromHtml(speaker.getDesc(), null, new HtmlTagHandler()));
        int color = getResources().getColor(R.color.mainColor);
        speakerDescTv.setLinkTextColor(color);

        // Link taps go to LinkMovementToWebView, which receives the fragment manager.
        speakerDescTv.setMovementMethod(new LinkMovementToWebView(getFragmentManager()));

        fillSpeakerEvents();

        super.onStart();
    }

    private void fillSpeakerEvents() {

        LinearLayout speakerEvents = (LinearLayout)getActivity().findViewById(R.id.speakerEvents);
        // onStart runs again when returning from event details, so old buttons are cleared to
        // avoid duplicates.
        speakerEvents.removeAllViews();

        List<EventsHaveSpeakers> eventsHaveSpeakerList = speaker.getEventsHaveSpeakersList();
        List<Block> blockList = new ArrayList<Block>();
        ArrayList<Event> eventList = new ArrayList<Event>();

        for (int i=0; i < eventsHaveSpeakerList.size();i++) {

            final Event event = eventsHaveSpeakerList.get(i).getEvent();
            eventList.add(event);
            List<EventsHaveBlocks> eventsHaveBlocksList = event.getEventsHaveBlocksList();

            // Only the event's first block, and that block's first track, are used for the date
            // and time; an event with no block or no track gets no button.
            if (eventsHaveBlocksList.size() != 0) {
                final Block block = eventsHaveBlocksList.get(0).getBlock();
                blockList.add(block);
                List<TracksHaveBlocks> tracksHaveBlocksList = block.getTracksHaveBlocksList();

                if (tracksHaveBlocksList.size() != 0) {

                    Track track = tracksHaveBlocksList.get(0).getTrack();
                    final Day day = track.getDay();

                    Button speakerButton = new Button(getActivity());

                    // The label reads "date | start time | event name", formatted by the Utils
                    // schedule helpers.
                    String speakerText = Utils.formatScheduleDate(day.getDay_date()) + " | " +
                            Utils.parseScheduleTime(block.getStart()) + " | " + event.getName();
                    speakerButton.setText(speakerText);
                    speakerButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.mainTextSize));

                    // The first button gets top and bottom borders and each later one only a
                    // bottom border.
                    if (speakerEvents.getChildCount() == 0) {
                        speakerButton.setBorders(Button.BORDER_BOTH);
                    } else {
                        speakerButton.setBorders(Button.BORDER_BOTTOM);
                    }

                    speakerEvents.addView(speakerButton);

                    // The day, block and event are captured as finals for this listener. A click
                    // builds event details from them, registers that fragment with the Controller
                    // and the activity's fgmts list, and replaces mainView. The transaction is put
                    // on the back stack so back returns here.
                    speakerButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            FragmentTransaction ft = getFragmentManager().beginTransaction();
                            EventDetailsFragment edf = new EventDetailsFragment();

                            Controller controller = Controller.getInstance();

                            edf.setDay(day);
                            edf.setBlock(block);
                            edf.setEvent(event);
                            controller.setView(edf);

                            ft.addToBackStack("EVENT_DETAIL");
                            BasicActivity ba = (BasicActivity) getActivity();
                            ba.fgmts.add(edf);

                            ft.replace(R.id.mainView, edf);
                            ft.commit();
                        }
                    });
                }
            }
        }
    }

    @Override
	public void updateView() {
		Log.d(TAG, "updateView");
	}
}
