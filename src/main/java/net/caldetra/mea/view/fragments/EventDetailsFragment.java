/*
 * Shows one event's details: its time, title, HTML description and speakers. It also offers
 * rating, documents, notes, questions, voting and a schedule toggle, and each button moves on to a
 * follow-up screen. The caller must hand in the event, its block and its day through the setters
 * before the fragment starts; after a system recreation they are reloaded from the database by id.
 * onStart wires every part of the screen once the view exists, registers the fragment with the
 * NetworkController singleton and requests the event survey, and onPause unregisters it. Schedule
 * membership and note flags live in shared preferences as separator-delimited strings, while
 * rating results come back through onNetworkTaskFinished.
 */
package net.caldetra.mea.view.fragments;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.greenrobot.dao.query.QueryBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.caldetra.mea.GA;
import net.caldetra.mea.Main;
import net.caldetra.mea.controll.Controller;
import net.caldetra.mea.controll.DatabaseController;
import net.caldetra.mea.controll.EEventType;
import net.caldetra.mea.controll.IView;
import net.caldetra.mea.controll.NetworkController;
import net.caldetra.mea.controll.OnNetworkControllerListener;
import net.caldetra.mea.model.greenDao.Block;
import net.caldetra.mea.model.greenDao.Day;
import net.caldetra.mea.model.greenDao.Document;
import net.caldetra.mea.model.greenDao.DocumentDao;
import net.caldetra.mea.model.greenDao.Event;
import net.caldetra.mea.model.greenDao.EventDao;
import net.caldetra.mea.model.greenDao.EventsHaveSpeakers;
import net.caldetra.mea.model.greenDao.Speaker;
import net.caldetra.mea.qlik.R;
import net.caldetra.mea.setting.Setting;
import net.caldetra.mea.util.HtmlTagHandler;
import net.caldetra.mea.util.ImageLoader;
import net.caldetra.mea.util.LinkMovementToWebView;
import net.caldetra.mea.util.Log;
import net.caldetra.mea.util.MyScheduleHelper;
import net.caldetra.mea.util.StoredPreferences;
import net.caldetra.mea.util.Utils;
import net.caldetra.mea.view.customViews.Button;
import net.caldetra.mea.view.customViews.MeaRegularTextView;
import net.caldetra.mea.view.customViews.RoundedImageView;

/**
 * Acts both as a view handed to the Controller and as a NetworkController listener; of the network
 * callbacks, only a finished postRating changes state here.
 */
public class EventDetailsFragment extends MeaFragment implements IView, OnNetworkControllerListener {

    // Constants
    static private final String TAG = "EventDetailsFragment";
    /**
     * Bundle keys under which the ids of the shown event, block and day are saved and restored.
     */
    static private final String EVENT_ID = "eventId", BLOCK_ID = "blockId", DAY_ID = "dayId";

    // Non-Primitive-Data-Type Variables
    private Event mEvent;
    /**
     * Block the event belongs to; its id is what MY_SCHEDULE_BLOCKS stores, and the question and
     * note screens receive it. Package-visible, unlike the other fields.
     */
    Block mBlock;
    /**
     * Tracks schedule membership by day, block and event id; a new one is made in every
     * onCreateView.
     */
    private MyScheduleHelper mScheduleEventIdentificationHelper;
    private Day mDay;
    private StoredPreferences preferences;
    /**
     * Label beside the rating bar, switched between the rate prompt and the rating-performed text,
     * including by the network callback.
     */
    private TextView ratedEventText;

    /**
     * Set through setComingFromListTrue before the view is created; read only in onCreateView.
     */
    private boolean mComingFromList = false;
    private Resources resources;

    // GUI Variables
    private RatingBar ratingBar;
    private ViewGroup mContainer;
    private RelativeLayout ratingBarLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // recreated by the system: event, block and day come back from the database
        if (savedInstanceState != null) {
            // Reloading by id rebuilds the objects the setters supplied, since only their ids
            // survive recreation.
            mEvent = mDatabase.daoSession.getEventDao().load(savedInstanceState.getLong(EVENT_ID));
            mBlock = mDatabase.daoSession.getBlockDao().load(savedInstanceState.getLong(BLOCK_ID));
            mDay = mDatabase.daoSession.getDayDao().load(savedInstanceState.getLong(DAY_ID));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Requires event, block and day all to be set; only their ids are stored, and onCreate
        // loads the rows back from them.
        outState.putLong(EVENT_ID, mEvent.getId());
        outState.putLong(BLOCK_ID, mBlock.getId());
        outState.putLong(DAY_ID, mDay.getId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");

        mScheduleEventIdentificationHelper = new MyScheduleHelper();
        resources = getResources();
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.event_details, container, false);

        // Reports to ScheduleFragment, through a static call, that the details were reached from
        // the list; this runs each time the view is built.
        if (mComingFromList) {
            ScheduleFragment.setBackFromEventDetailsTrue();
        }

        return layout;

    }

    @Override
    public void onPause(){
        super.onPause();
        // Undoes the setListener call in onStart, so this fragment is dropped from the network
        // controller's listeners while paused.
        NetworkController.getInstance().removeListener(this);
    }

    @Override
    public void onStart() {
        GA.getInstance().trackScreen("Event Detail Screen", getActivity().getApplicationContext());

        // Set Instance of StoredPreferences for this Context
        preferences = new StoredPreferences(getActivity());

        // Set title for toolbar
        setTitle(R.string.detail);
        // Must be found before createRatingBar, which attaches its click handler to this layout;
        // getView is available because onCreateView has returned the inflated layout.
        ratingBarLayout = (RelativeLayout)getView().findViewById(R.id.ratingBarLayout);

        enableBackButton();

        NetworkController networkController = NetworkController.getInstance();
        networkController.setListener(this);

        Day day = mDay;

        // Filled by fillSpeakerList with the speaker of each join row, in the join list's order.
        List<Speaker> speakersList = new ArrayList();
        List<EventsHaveSpeakers> eventsHaveSpeakersList = mEvent.getEventsHaveSpeakersList();

        // Order matters where one step reads another's data: createRatingBar reads the rating
        // layout found above, and the my-schedule click handler reads the tag createScheduleButton
        // sets.
        createRatingBar();
        createTitle(day, speakersList, eventsHaveSpeakersList);
        fillSpeakerList(speakersList, eventsHaveSpeakersList);
        createScheduleButton();
        createNoteButton();
        createDocumentButton();
        createQuestionButton();
        createMyScheduleButton();
        createVotingButton();

        // Requests the survey with the event id as a string; the reply reaches
        // onNetworkTaskFinished as getEventSurvey, which calls updateView.
        networkController.HandleRequest(EEventType.getEventSurvey, Long.toString(mEvent.getId()));

        super.onStart();
    }


    /**
     * These setters must run before the fragment starts, because onStart and onSaveInstanceState
     * read the fields without null checks.
     */
    public void setBlock(Block block) {
        mBlock = block;
    }

    public void setEvent(Event event) {

        mEvent = event;
    }

    public void setDay(Day day) {
        mDay = day;
    }

    public void setComingFromListTrue() {
        mComingFromList = true;
    }


    /**
     * Picks one of two states from the event's isRated flag. When unrated, the bar is visible and
     * tinted, and the layout opens the rating dialog on click. When rated, the bar is hidden and
     * the layout ignores clicks. The flag is stored only after the server confirms a rating.
     */
    private void createRatingBar() {

        // Looked up through the activity rather than getView, so the id must be unique in the
        // activity's hierarchy to reach this fragment's bar.
        ratingBar = (RatingBar) getActivity().findViewById(R.id.eventRatingBar);
        adjustRatingbarHeight(ratingBar);


        ratedEventText = (TextView) mActivity.findViewById(R.id.ratingBarText);
        if (!mEvent.getIsRated()){
            ratedEventText.setText(Utils.str(R.string.rate, getActivity()));
            ratingBar.setVisibility(View.VISIBLE);

            setRatingBarColor(ratingBar);

            ratingBarLayout.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d(TAG, "onClick");

                    showRatingDialog();
                }
            });
        } else {
            ratingBar.setVisibility(View.GONE);

            ratingBarLayout.setClickable(false);
            ratedEventText.setText(Utils.str(R.string.ratingPerformed, getActivity()));
        }

    }

    /**
     * Builds a cancelable, title-less dialog whose own rating bar is sized and tinted like the one
     * on screen. Send posts the rating, copies it to the screen bar and switches the screen to the
     * rated state at once. onNetworkTaskFinished restores the label and clickability if the post
     * fails.
     */
    private void showRatingDialog(){

        final Dialog rankDialog = new Dialog(getActivity());

        rankDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rankDialog.setContentView(R.layout.rating_dialog);
        rankDialog.setCancelable(true);
        RatingBar ratingBar = (RatingBar) rankDialog.findViewById(R.id.dialog_ratingbar);
        adjustRatingbarHeight(ratingBar);
        setRatingBarColor(ratingBar);

        TextView cancelButton = (TextView) rankDialog.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rankDialog.dismiss();
            }
        });

        TextView sendButton = (TextView) rankDialog.findViewById(R.id.sendButton);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Send Rating to Server
                postRating((int)ratingBar.getRating());

                rankDialog.dismiss();

                //Update EventFile
                setRatingValue(ratingBar.getRating());

                // Disabling the layout now stops a second dialog from opening while the post is
                // pending; the failure path re-enables it.
                ratingBarLayout.setClickable(false);
                ratedEventText.setText(Utils.str(R.string.ratingPerformed, getActivity()));
            }
        });
        rankDialog.show();

    }

    private void setRatingValue(float number){
        ratingBar.setRating(number);
    }

    /**
     * Tints the first three layers of the bar's LayerDrawable with mainColor using SRC_ATOP, so
     * empty, partial and filled stars all take that color; the drawable must have at least three
     * layers.
     */
    private void setRatingBarColor(RatingBar ratingBar) {
        // Set the color of ratingstars
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        stars.getDrawable(0).setColorFilter(resources.getColor(R.color.mainColor),PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(1).setColorFilter(resources.getColor(R.color.mainColor), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(2).setColorFilter(resources.getColor(R.color.mainColor), PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Sizes the bar to the star image. Decoding with inTargetDensity at the mdpi baseline of 160
     * gives the image's height at that density: a 72-pixel xxhdpi star decodes to 24. That value
     * then goes through Utils.convertDpToPixel to become the layout height. Both callers' bars
     * must sit in a RelativeLayout for the params cast.
     */
    private void adjustRatingbarHeight(RatingBar ratingBar) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inTargetDensity = DisplayMetrics.DENSITY_DEFAULT; // baseline (mdpi) density
        Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.star, o);
        int h = bmp.getHeight();

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ratingBar.getLayoutParams();
        params.height = (int)Utils.convertDpToPixel(h);
        ratingBar.setLayoutParams(params);
    }

    /**
     * Shows the button only when the event's survey flag is set and it has at least one voting
     * entry, but attaches the click handler either way. A click shows a toast if StoredPreferences
     * marks the survey answered for this event id; otherwise it opens EventSurveyFragment with the
     * event id in its arguments.
     */
    private void createVotingButton() {

        final Button votingButton = (Button) mActivity.findViewById(R.id.votingButton);
        Log.d(TAG, "mEvent.getEventsurvey(): " + mEvent.getEventsurvey());
        if(mEvent.getEventsurvey() && !mEvent.getEventVotingList().isEmpty()){
            votingButton.setVisibility(View.VISIBLE);
        } else {
            votingButton.setVisibility(View.GONE);

        }
        votingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferences.isEventVotingAnswered(mEvent.getId())){
                    Toast.makeText(getActivity(),
                            Utils.str(R.string.alreadyParicipatedSurvey, getActivity()), Toast.LENGTH_SHORT).show();
                }
                else {
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    EventSurveyFragment fragment = new EventSurveyFragment();

                    // Each navigation in this class follows the same steps: register the new
                    // fragment with the Controller singleton, add the transaction to the back
                    // stack under a tag, and replace the mainView container so Back returns here.
                    Controller controller = Controller.getInstance();
                    controller.setView(fragment);
                    ft.addToBackStack("EVENT_SURVEY");

                    Bundle bundle = new Bundle();
                    fragment.setArguments(bundle);
                    bundle.putLong(EventSurveyFragment.EVENT_ID, mEvent.getId());


                    ft.replace(R.id.mainView, fragment);
                    ft.commit();
                }
            }
        });
    }

    /**
     * Toggles the event in the schedule. MyScheduleHelper decides which branch runs. The block id
     * in the MY_SCHEDULE_BLOCKS preference is updated alongside it, and createScheduleButton reads
     * that preference to set the initial label.
     */
    private void createMyScheduleButton() {
        final TextView btAddToMySchedule = (TextView) getActivity().findViewById(R.id.addToMyScheduleButton);
        btAddToMySchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences prefs = Main.getAppContext().getSharedPreferences("net.caldetra.meaPrefs", Context.MODE_PRIVATE);
                Resources res = Main.getAppContext().getResources();
                // The default is a lone separator, so every stored id ends up framed by separators
                // on both sides, which the contains and replaceAll checks rely on.
                String myBlocksString = prefs.getString("MY_SCHEDULE_BLOCKS", "XXseperatorXX");
                // The tag is the block id set in createScheduleButton.
                String blockId = btAddToMySchedule.getTag().toString();
                // Example: starting from the default, adding block 12 stores separator, 12,
                // separator; the contains test in createScheduleButton then matches block 12 but
                // not block 112.
                if (!mScheduleEventIdentificationHelper.isInPlaner(mDay.getId(), mBlock.getId(), mEvent.getId())){
                    // Event is not in the schedule -> add to Schedule

                    mScheduleEventIdentificationHelper.addToSchedule(mDay.getId(), mBlock.getId(), mEvent.getId());
                    // append the block id followed by a separator
                    myBlocksString = myBlocksString + blockId + "XXseperatorXX";

                    // write changes to pref
                    prefs.edit().putString("MY_SCHEDULE_BLOCKS", myBlocksString).commit();

                    // set text and color of this text view
                    btAddToMySchedule.setText(res.getString(R.string.removeFromMySchedule));
                    btAddToMySchedule.setTextColor(res.getColor(R.color.selectedColor));
                } else {
                    // block is in My Schedule -> Remove it

                    mScheduleEventIdentificationHelper.removeFromSchedule(mDay.getId(), mBlock.getId(), mEvent.getId());
                    // remove the block id from MY_SCHEDULE_BLOCKS and store the new value
                    final String withoutEvent = myBlocksString.replaceAll("XXseperatorXX" + blockId + "XXseperatorXX", "XXseperatorXX");

                    // Removal swaps the framed id for a single separator: with S as the separator,
                    // S12S7S becomes S7S when block 12 is removed. This branch writes with apply,
                    // the add branch with commit.
                    prefs.edit().putString("MY_SCHEDULE_BLOCKS", withoutEvent).apply();

                    // set text and color of this text view
                    btAddToMySchedule.setText(res.getString(R.string.addToMySchedule));
                    btAddToMySchedule.setTextColor(res.getColor(R.color.mainColor));
                }

                // call GUI update to update counters
                Controller controller = Controller.getInstance();
                // Has the Controller refresh the counters after either branch.
                controller.HandleRequest(EEventType.updateCounters);
            }
        });
    }

    /**
     * Opens AskQuestionFragment for this event's block, handed over through the fragment's public
     * field rather than arguments.
     */
    private void createQuestionButton (){
        Button questionButton = (Button) getView().findViewById(R.id.questionButton);
        questionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction ft = getFragmentManager().beginTransaction();

                AskQuestionFragment fragment = new AskQuestionFragment();
                fragment.block = mBlock;


                Controller controller = Controller.getInstance();
                controller.setView(fragment);
                ft.addToBackStack("ASK_QUESTION");
                ft.replace(R.id.mainView, fragment);
                ft.commit();

            }
        });
    }

    /**
     * Relabels the button as edit-note when MY_NOTE_EVENTS holds this event's name framed by
     * separators. The key is the event name, not its id, so events with equal names share the
     * flag.
     */
    private void createNoteButton (){

        SharedPreferences prefs = Main.getAppContext().getSharedPreferences("net.caldetra.meaPrefs", Context.MODE_PRIVATE);
        Button makeNoteButton = (Button) getView().findViewById(R.id.makeNoteButton);

        String noteEvents = prefs.getString("MY_NOTE_EVENTS", "XXseperatorXX");
        if(noteEvents.contains("XXseperatorXX" + mEvent.getName() + "XXseperatorXX")){
            makeNoteButton.setText(resources.getString(R.string.editNote));
        }
        makeNoteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction ft = getFragmentManager().beginTransaction();

                CreateNoteFragment fragment = new CreateNoteFragment();
                // CreateNoteFragment receives the block, not the event.
                fragment.block = mBlock;


                Controller controller = Controller.getInstance();
                controller.setView(fragment);
                ft.addToBackStack("MAKE_NOTE");
                ft.replace(R.id.mainView, fragment);
                ft.commit();

            }
        });
    }

    /**
     * Only sets the label and color for a block already in MY_SCHEDULE_BLOCKS; otherwise the
     * layout's own text stays. The tag set here is what the createMyScheduleButton click handler
     * reads.
     */
    private void createScheduleButton() {
        TextView addToMyScheduleTv = (TextView) getActivity().findViewById(R.id.addToMyScheduleButton);
        addToMyScheduleTv.setTag(mBlock.getId());
        String myScheduleBlocks = Main.getAppContext().getSharedPreferences("net.caldetra.meaPrefs", Context.MODE_PRIVATE)
                .getString("MY_SCHEDULE_BLOCKS", "XXseperatorXX");
        if(myScheduleBlocks.contains("XXseperatorXX" + mBlock.getId() + "XXseperatorXX")){
            addToMyScheduleTv.setText(resources.getString(R.string.removeFromMySchedule));
            addToMyScheduleTv.setTextColor(resources.getColor(R.color.selectedColor));
        }
    }

    /**
     * Fills the header with three items. The time line is the formatted day date, a bar, and the
     * block's start and end times. Then come the event name and the description, parsed from HTML
     * with HtmlTagHandler receiving tags Html does not handle itself.
     */
    private void createTitle(Day day, List<Speaker> speakersList, List<EventsHaveSpeakers> eventsHaveSpeakersList) {

        LinearLayout eventDetailsLayout = (LinearLayout) mActivity.findViewById(R.id.eventDetailContent);
        TextView blockTimeTv = (TextView) eventDetailsLayout.findViewById(R.id.eventDetailsTime);
        blockTimeTv.setText(Utils.formatScheduleDate(day.getDay_date()) + " | " + Utils.parseScheduleTime(mBlock.getStart()) + " - "
                + Utils.parseScheduleTime(mBlock.getEnd()));

        TextView blockNameTv = (TextView) eventDetailsLayout.findViewById(R.id.eventDetailsName);
        blockNameTv.setText(mEvent.getName());

        TextView blockDescriptionTv = (TextView) eventDetailsLayout.findViewById(R.id.eventDetailsDescription);
        int c = getResources().getColor(R.color.mainColor);
        blockDescriptionTv.setLinkTextColor(c);
        blockDescriptionTv.setText(Html.fromHtml(mEvent.getDesc(), null, new HtmlTagHandler()));
        // Description links are colored mainColor, and clicks on them go to LinkMovementToWebView,
        // which receives the fragment manager.
        blockDescriptionTv.setMovementMethod(new LinkMovementToWebView(getFragmentManager()));
    }


    /**
     * Finds documents whose event_name equals this event's name. With none, the button is hidden.
     * With exactly one, the button is relabeled and opens that file directly. With more, it opens
     * DocumentsFragment filtered to this event's name.
     */
    private void createDocumentButton() {
        RelativeLayout btShowDocuments = (RelativeLayout) getView().findViewById(R.id.showDocumentButton);
        DocumentDao documentDao = DatabaseController.getInstance().daoSession.getDocumentDao();
        QueryBuilder qbDocument = documentDao.queryBuilder();
        qbDocument.where(DocumentDao.Properties.Event_name.eq(mEvent.getName()));
        final List<Document> documents = qbDocument.list();

        if(documents.size() != 0) {
            if (documents.size() == 1) {
                Button btOpenADocument = (Button)getView().findViewById(R.id.showDocumentButton);
                btOpenADocument.setText(resources.getString(R.string.openADocument));
            }

            btShowDocuments.setVisibility(View.VISIBLE);

            btShowDocuments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (documents.size() == 1) {
                        try {
                            // Will throw an ActivityNotFoundException if no PDF reader is present.
                            String path = Setting.externalRootDir + "/Documents/" + documents.get(0).getId() + ".pdf";
                            File file = new File(path);
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.fromFile(file), "application/pdf" );
                            // setFlags replaces all flags with read-URI permission, and addFlags
                            // then adds CLEAR_TOP to it.
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            mActivity.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // no PDF reader: show the document in the Google Docs viewer
                            FragmentTransaction ft = getFragmentManager().beginTransaction();
                            WebViewFragment fragment = new WebViewFragment();
                            // The viewer is given the document_file value, not the local path, so
                            // this fallback needs network access.
                            fragment.currentURL = "http://docs.google.com/gview?embedded=true&url=" + documents.get(0).getDocument_file();

                            Controller controller = Controller.getInstance();
                            controller.setView(fragment);
                            ft.addToBackStack("DOCUMENT_WEBVIEW");

                            ft.replace(R.id.mainView, fragment);
                            ft.commit();
                        }

                    } else {
                        FragmentTransaction ft = getFragmentManager().beginTransaction();
                        DocumentsFragment fragment = new DocumentsFragment();
                        // DocumentsFragment takes a list of event names; here it holds only this
                        // one.
                        fragment.mEventNames = new ArrayList<>();
                        fragment.mEventNames.add(mEvent.getName());

                        Controller controller = Controller.getInstance();
                        controller.setView(fragment);
                        ft.addToBackStack("SHOW_DOCUMENTS");

                        ft.replace(R.id.mainView, fragment);
                        ft.commit();
                    }

                }
            });
        } else {
            btShowDocuments.setVisibility(View.GONE);

        }
    }

    /**
     * Builds one row per speaker link, in the event's order, and adds each speaker to speakersList
     * as it goes. Index i of both lists therefore matches, which the name line relies on.
     */
    private void fillSpeakerList(List<Speaker> speakersList, List<EventsHaveSpeakers> eventsHaveSpeakersList) {

        LinearLayout speakersLayout = (LinearLayout) getView().findViewById(R.id.speakerList);
        // Clears rows left by an earlier onStart, so coming back to this screen does not duplicate
        // them.
        speakersLayout.removeAllViews();

        for (int i = 0; i < eventsHaveSpeakersList.size(); i++) {
            final Speaker speaker = eventsHaveSpeakersList.get(i).getSpeaker();
            speakersList.add(speaker);


            RelativeLayout speakerItemLayout = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.item_speaker_details, mContainer, false);

            // Only the first row shows its upper border, so the list gets one line on top.
            if(i == 0){

                final View upperBorder = speakerItemLayout.findViewById(R.id.upperBorder);
                upperBorder.setVisibility(View.VISIBLE);

            }

            final MeaRegularTextView speakerName = (MeaRegularTextView) speakerItemLayout.findViewById(R.id.speakerName);
            speakerName.setText((speakersList.get(i).getFirstname()) + " " +  speakersList.get(i).getLastname());

            final RoundedImageView speakerImage = (RoundedImageView) speakerItemLayout.findViewById(R.id.speakerImage);
            // Speaker photos are read from rootDir by speaker id, while documents are read from
            // externalRootDir.
            String path = (Setting.rootDir + "/Speakers/" + speaker.getId() + ".jpg");
            speakerImage.setImageBitmap(ImageLoader.loadBitmap(path));

            final ImageView arrowIcon = (ImageView) speakerItemLayout.findViewById(R.id.arrowIcon);
            arrowIcon.setColorFilter(getActivity().getResources().getColor(R.color.mainColor));

            speakerItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    SpeakerDetailsFragment fragment = new SpeakerDetailsFragment();
                    // The final local speaker is captured per iteration, so each row opens its own
                    // speaker.
                    fragment.speaker = speaker;


                    Controller controller = Controller.getInstance();
                    controller.setView(fragment);
                    ft.addToBackStack("SPEAKER_DETAILS");
                    ft.replace(R.id.mainView, fragment);
                    ft.commit();


                }
            });

            speakersLayout.addView(speakerItemLayout);
        }
    }

    /**
     * Empty, so the getEventSurvey reply changes nothing on screen, and the voting button keeps
     * the state set in onStart.
     */
    @Override
    public void updateView() {
    }


    /**
     * Sets the screen bar to the truncated value, then posts it. The long event id is narrowed to
     * int, and every post sends the constant rating id 1.
     */
    private void postRating(int ratingValue) {

        ratingBar.setRating(ratingValue);

        // the rating id is fixed to 1
        int eventId = (int)mEvent.getId();
        int ratingId = 1;

        NetworkController networkController = NetworkController.getInstance();
        // The reply comes back in onNetworkTaskFinished with type postRating.
        networkController.HandleRequest(EEventType.postRating, ratingId, eventId , ratingValue);

    }

    /**
     * The start and progress callbacks are empty; this fragment reacts only to finished tasks.
     */
    @Override
    public void onNetworkTaskStarted(EEventType typeOfNetworkEvent) {

    }

    @Override
    public void onNetworkResultUpdated(EEventType type, Object... data) {

    }

    /**
     * For postRating, data[0] is read as a String status. Exactly "0" means success, and the
     * event's isRated flag is then stored through insertOrReplace, so the next start shows the
     * rated state. Any other value shows an error and reopens rating.
     */
    @Override
    public void onNetworkTaskFinished(EEventType typeOfNetworkEvent, Object... data) {

        if (typeOfNetworkEvent == EEventType.postRating) {
            Log.d(TAG, (String)data[0]);
            if (((String)data[0]).equals("0")){

                this.mEvent.setIsRated(true);
                EventDao eventDao = DatabaseController.getInstance().daoSession.getEventDao();
                eventDao.insertOrReplace(this.mEvent);
            } else {
                // On failure the screen bar keeps the value the user chose; only the label and
                // clickability are restored.
                this.displayStatusMessage("Network error. The event was not rated.");
                // the user may rate again
                ratingBarLayout.setClickable(true);
                ratedEventText.setText(Utils.str(R.string.rate, getActivity()));
            }
        }
        if (typeOfNetworkEvent == EEventType.getEventSurvey){
            updateView();
        }

    }

    /**
     * Like firstNetworkTaskStarted below, this batch callback is empty.
     */
    @Override
    public void allNetworkTasksFinished() {

    }

    @Override
    public void firstNetworkTaskStarted() {

    }
}
