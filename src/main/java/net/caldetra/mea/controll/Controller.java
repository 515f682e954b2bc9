/*
 * Holds one lazily created controller that takes UI requests as an event type plus varargs data,
 * dispatches them, and mostly answers button clicks by asking the registered view handler to
 * switch fragments. initialize opens the SQLite database and loads the stored database version
 * into the static Setting fields. On first start it also creates folders in internal and external
 * storage, and deinitialize writes the version back to the same preferences. updateMenuCounters
 * reads counts from shared preferences and shows or hides badge TextViews on the current
 * BasicActivity. A view handler must be set before any fragment-changing click arrives, and
 * current-session clicks also rely on the view set through setView.
 */
package net.caldetra.mea.controll;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import java.io.File;

import net.caldetra.mea.Main;
import net.caldetra.mea.model.greenDao.Block;
import net.caldetra.mea.model.greenDao.DaoMaster;
import net.caldetra.mea.qlik.R;
import net.caldetra.mea.setting.Const;
import net.caldetra.mea.setting.Setting;
import net.caldetra.mea.util.ImageLoader;
import net.caldetra.mea.util.Log;
import net.caldetra.mea.view.activities.BasicActivity;
import net.caldetra.mea.view.fragments.EventDetailsFragment;
import net.caldetra.mea.view.fragments.TracksSpinnerOnItemSelectedListener;

public class Controller{
	private static final String TAG = "Mea Controller";
	/**
	 * Created on the first getInstance call; the private constructor leaves getInstance as the
	 * only way to obtain a Controller.
	 */
	private static Controller instance;
	/**
	 * Current screen; updateView requests are skipped while it is null, and
	 * currentSessionItemClick casts it to EventDetailsFragment.
	 */
	private IView view;
	private IViewHandler viewHandler;
	/**
	 * Assigned from NetworkController's own instance during initialize.
	 */
	private NetworkController network;
	
	public static Controller getInstance(){
		if(instance == null){
			instance = new Controller();
		}
		return instance;
	}
	
	private Controller(){
		
	}
	
	public void setView(IView view){
		this.view = view;
	}
	
	public IView getView(){
		return view;
	}
	
	public void setViewHandler(IViewHandler viewHandler) {
		this.viewHandler = viewHandler;
	}
	
	/**
	 * Stored in static Setting fields, so the values are shared app-wide rather than kept on this
	 * object.
	 */
	public void setDisplayResolutions(int width, int height){
		Setting.screenWidth = width;
		Setting.screenHeight = height;
	}	
	
	/**
	 * data carries event-specific arguments: buttonClick and listEntryClick both expect a View in
	 * data[0] and both go through buttonClick, so list entries are told apart only by their view
	 * id. scheduleBlockClick receives the whole array, and the other event types ignore data.
	 */
	public void HandleRequest(EEventType eventType, Object... data){
		Log.d(TAG, "Handle Request: " + eventType.toString());
		
		switch (eventType) {
			case initialize:
				initialize();
				break;
			case deinitialize:
				deinitialize();
				break;
			case updateView:
				if(view != null)
					view.updateView();
				break;
			case updateCounters:
				updateMenuCounters();
				break;
			case buttonClick:
				buttonClick((View) data[0]);
				break;
			case listEntryClick:
				buttonClick((View) data[0]);
				break;
			case scheduleBlockClick:
				scheduleBlockClick(data);
				break;
			default:
				break;
		}
	}
	
	public void updateMenuCounters(){
		// This preferences file name must match the one used in initialize and deinitialize. Each
		// findViewById below needs the three counter views in BasicActivity.activity's layout, or
		// counter is null.
		SharedPreferences prefs = Main.getAppContext().getSharedPreferences("net.caldetra.meaPrefs", Context.MODE_PRIVATE);
		
		//Set NewsCounter
		int unreadNewsCount = prefs.getInt("UNREAD_NEWS_COUNT", 0);
		TextView counter = (TextView) BasicActivity.activity.findViewById(R.id.tvUnreadNewsCounter);
		// A count of zero hides the badge instead of showing "0".
		if(unreadNewsCount != 0){
			counter.setText(unreadNewsCount + "");
			counter.setVisibility(View.VISIBLE);
		}else{
			counter.setVisibility(View.INVISIBLE);
		}
		
		//Set MyNotices Counter
		String myNoticeEvents = prefs.getString("MY_NOTE_EVENTS", "XXseperatorXX");
		TextView myNoticesCounter = (TextView) BasicActivity.activity.findViewById(R.id.myNoticesCounter);
		// Lists are kept as one string joined by the separator token, and the default of a lone
		// separator means an empty list and hides the badge.
		if(!myNoticeEvents.equals("XXseperatorXX"))
		{
			// Count is pieces minus one: a value such as separator+"a"+separator+"b" splits into
			// "", "a", "b", giving 2; String.split drops trailing empty pieces.
			int myNoticeEventsCount = myNoticeEvents.split("XXseperatorXX").length - 1;
			myNoticesCounter.setText(myNoticeEventsCount + "");
			myNoticesCounter.setVisibility(View.VISIBLE);
		}else{
			myNoticesCounter.setVisibility(View.INVISIBLE);
		}
		
		//Set MySchedule Counter
		String myScheduleBlocks = prefs.getString("MY_SCHEDULE_BLOCKS", "XXseperatorXX");
		TextView myScheduleCounter = (TextView) BasicActivity.activity.findViewById(R.id.myScheduleCounter);
		// Same separator scheme and counting as the notices badge above.
		if(!myScheduleBlocks.equals("XXseperatorXX"))
		{
			int myScheduleBlocksCount = myScheduleBlocks.split("XXseperatorXX").length - 1;
			myScheduleCounter.setText(myScheduleBlocksCount + "");
			myScheduleCounter.setVisibility(View.VISIBLE);
		}else{
			myScheduleCounter.setVisibility(View.INVISIBLE);
		}
	}
	
/****************************** Default ******************************/
	
	private void initialize(){
		long startTime = System.currentTimeMillis();
		Context context = Main.getAppContext();
		
        // Opens or creates the database "mea-db"; onUpgrade is overridden with an empty body, so a
        // schema version change runs no migration here.
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context, "mea-db", null) {
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            	
            }
        };
        
		// Resets the shared track spinner selection to its initial constant on every initialize.
		TracksSpinnerOnItemSelectedListener.trackSpinnerSelection = Const.TRACK_SPINNER_INIT;
		// Other code reaches the database through this static Setting.db handle.
		Setting.db = helper.getWritableDatabase();

		SharedPreferences pref = context.getSharedPreferences("net.caldetra.meaPrefs", Context.MODE_PRIVATE);
		// Defaults to 0 when no version has been saved yet; deinitialize persists the value again.
		Setting.dbVersion = pref.getInt("DB_VERSION", 0);
		
		//Initialize the network controller
		network = NetworkController.getInstance();
		
        // Create or load Folder where entire stuff is placed on the main Appstorage in the data/data folder
		Setting.rootDir = context.getDir("MEA", Context.MODE_PRIVATE);  
		 
		// Create or load folder on the external Appstorage, which is accessable by the system
		String storagePath = Environment.getExternalStorageDirectory().toString();
		// Only builds the path; the directory itself is created in the first-start branch below.
		Setting.externalRootDir = new File(storagePath, "MEA");

        //on first start, create dirs. if its not the first start, it wont do anything since the dirs are already created.
        if(pref.getBoolean("FIRST_START", true)){
			
			// Create new directories              
            String[] dirs1 = {"/Participants", "/Speakers", "/Nominees", "/Sponsors", "/Exhibitors", "/Maps", "/Photos"};    
            String[] dirs2 = {"/Documents"};
			int uncreatedDirs1 = 0;
			int uncreatedDirs2 = 0;
            
            // createDirs returns how many directories it could not create, so each log line
            // reports successes by subtraction, e.g. 7 folders with 1 failure logs 6.
            uncreatedDirs1 = ImageLoader.createDirs(Setting.rootDir, dirs1);
            uncreatedDirs2 = ImageLoader.createDirs(Setting.externalRootDir, dirs2);

			Log.d(TAG, (dirs1.length - uncreatedDirs1) + " successfully created");
			Log.d(TAG, (dirs2.length - uncreatedDirs2) + " successfully created");
			// The flag is cleared however many folders failed, so this branch does not run again
			// on later starts; commit writes synchronously.
			pref.edit().putBoolean("FIRST_START", false).commit();
        }
        
        long endTime = System.currentTimeMillis();
        // Startup duration in milliseconds, used only for the log line.
        long elapsedTime = endTime - startTime;
        Log.d(TAG, "Initialize ElapsedTime = " + elapsedTime);
	}
	
	private void deinitialize(){
		Context context = Main.getAppContext();
		SharedPreferences pref = context.getSharedPreferences("net.caldetra.meaPrefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor e = pref.edit();
		// Saves whatever Setting.dbVersion holds at this point, which may differ from the value
		// read in initialize.
		e.putInt("DB_VERSION", Setting.dbVersion);
		e.commit();
	}
	
/****************************** Button Events ******************************/
	
	private void buttonClick(View view){
		int id = view.getId();
		// An id not listed here falls through with no action.
		switch(id){
			case R.id.questionButton:
				questionButtonClick(view);
				break;
			case R.id.currentSessionItem:
				currentSessionItemClick(view);
				break;
			case R.id.scheduleButton:
				scheduleButtonClick(view);
				break;
			case R.id.participantsButton:
				participantsButtonClick();
				break;
			case R.id.speakersButton:
				speakersButtonClick();
				break;
			case R.id.exhibitorsButton:
				exhibitorsButtonClick();
				break;
			case R.id.myScheduleButton:
				myScheduleButtonClick();
				break;
			case R.id.settingsButton:
				settingsButtonClick();
				break;
			case R.id.myNoticesButton:
				myNoticesButtonClick();
				break;
			case R.id.raumplanButton:
				roomplanButtonClick();
				break;
			case R.id.organizerButton:
				organizerButtonClick(view);
				break;
			case R.id.directionsButton:
				directionsButtonClick();
				break;
			case R.id.privacyPolicyButton:
				privacyPolicyButtonClick();
				break;
			case R.id.galleryButton:
				galleryButtonClick();
				break;
			case R.id.documentsButton:
				documentsButtonClick(view);
				break;
			case R.id.currentSessionsButton:
				currentSessionButtonClick();
				break;
			case R.id.nomineesButton:
				nomineesButtonClick();
				break;
			case R.id.quizButton:
				quizButtonClick();
				break;
			case R.id.twitterButton:
				twitterButtonClick();
				break;
			case R.id.facebookButton:
				facebookButtonClick();
				break;
			case R.id.sponsorsButton:
				sponsorsButtonClick();
				break;
		}
	}
	
	private void roomplanButtonClick() {
		// Opens the room plan URL from string resources with ACTION_VIEW, handing it to whichever
		// app handles that URI instead of a fragment.
		String url = BasicActivity.activity.getResources().getString(R.string.roomplan_url);
		Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		BasicActivity.activity.startActivity(myIntent);
	}

	private void organizerButtonClick(View view) {
		// Every fragment switch goes through viewHandler, which must have been set via
		// setViewHandler first.
		viewHandler.changeFragment(EFragmentType.organizer);
	}
	
	private void scheduleButtonClick(View view){
		viewHandler.changeFragment(EFragmentType.schedule);
	}
	
	private void documentsButtonClick(View view){
		viewHandler.changeFragment(EFragmentType.documents);
	}
	
	private void currentSessionItemClick(View view){
		// The fragment change must come first: afterwards getView has to return the new
		// EventDetailsFragment, or the cast below throws ClassCastException.
		viewHandler.changeFragment(EFragmentType.eventDetails);
		// The view's tag must be a Block with at least one track link and one event link; only the
		// first of each list is used, and an empty list makes get(0) throw.
		Block block = (Block) view.getTag();
		EventDetailsFragment eventDetails = (EventDetailsFragment) getView();
		eventDetails.setDay(block.getTracksHaveBlocksList().get(0).getTrack().getDay());
		eventDetails.setBlock(block);
		eventDetails.setEvent(block.getEventsHaveBlocksList().get(0).getEvent());
	}
	
	private void questionButtonClick(View view){
		viewHandler.changeFragment(EFragmentType.askQuestion);
	}
	
	/**
	 * scheduleBlockClick requests end in this empty body with no effect.
	 */
	void scheduleBlockClick(Object... data){}
	
	private void settingsButtonClick(){
		viewHandler.changeFragment(EFragmentType.settings);
	}
	
	private void directionsButtonClick(){
		viewHandler.changeFragment(EFragmentType.directions);
	}
	
	private void galleryButtonClick(){
		viewHandler.changeFragment(EFragmentType.gallery);
	}
	
	private void speakersButtonClick(){
		viewHandler.changeFragment(EFragmentType.speakers);
	}
	
	private void myScheduleButtonClick(){
		viewHandler.changeFragment(EFragmentType.mySchedule);
	}
	
	private void exhibitorsButtonClick(){
		viewHandler.changeFragment(EFragmentType.exhibitors);
	}
	
	private void currentSessionButtonClick(){
		viewHandler.changeFragment(EFragmentType.currentSessions);
	}
	
	private void nomineesButtonClick(){
		viewHandler.changeFragment(EFragmentType.nominees);
	}
	
	private void quizButtonClick(){
		viewHandler.changeFragment(EFragmentType.quiz);
	}
	
	private void twitterButtonClick(){
		viewHandler.changeFragment(EFragmentType.twitter);
	}
	
	private void facebookButtonClick(){
		viewHandler.changeFragment(EFragmentType.facebook);
	}
	
	private void myNoticesButtonClick(){
		viewHandler.changeFragment(EFragmentType.myNotices);
	}
	
	private void participantsButtonClick(){
		viewHandler.changeFragment(EFragmentType.participants);
	}
	
	private void sponsorsButtonClick(){
		viewHandler.changeFragment(EFragmentType.sponsors);
	}
	
	private void privacyPolicyButtonClick(){
		viewHandler.changeFragment(EFragmentType.privacyPolicy);
	}
}
