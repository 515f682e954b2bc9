/*
 * Lets the user create, edit or delete a text note for the first event linked to a block, keeping
 * notes in SharedPreferences rather than the database. The block is saved by id in
 * onSaveInstanceState and reloaded from the database in onCreate, and it must be non-null before
 * onStart runs. onStart checks whether the event's name is in the separator-delimited
 * "MY_NOTE_EVENTS" list and picks either edit mode (delete and save buttons, existing text filled
 * in) or create mode (save button only). Saving and deleting both rewrite preferences, refresh the
 * menu counters through Controller and then go back.
 */
package net.caldetra.mea.view.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.caldetra.mea.GA;
import net.caldetra.mea.Main;
import net.caldetra.mea.controll.Controller;
import net.caldetra.mea.controll.DatabaseController;
import net.caldetra.mea.controll.IView;
import net.caldetra.mea.model.greenDao.Block;
import net.caldetra.mea.model.greenDao.Event;
import net.caldetra.mea.qlik.R;
import net.caldetra.mea.setting.Setting;
import net.caldetra.mea.util.Log;

public class CreateNoteFragment extends MeaFragment implements IView{
	
	DatabaseController databaseController;
	private static final String TAG = "Mea CreateNoteFragment";
	
	Setting setting;
	private static final String BLOCK_ID = "blockId";
	Block block;
	SharedPreferences prefs;
	Resources resources;

	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	    	super.onCreate(savedInstanceState);
	    	// recreated by the system: the block comes back from the database
	    	if (savedInstanceState != null) {
	    		block = mDatabase.daoSession.getBlockDao().load(savedInstanceState.getLong(BLOCK_ID));
	    	}
	    }

	    @Override
	    public void onSaveInstanceState(Bundle outState) {
	    	super.onSaveInstanceState(outState);
	    	// block must already be set here, since its id is read directly; onCreate uses this id
	    	// to reload the block.
	    	outState.putLong(BLOCK_ID, block.getId());
	    }

	    @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
	    	Log.d(TAG, "onCreateView");

	    	databaseController = DatabaseController.getInstance();
	    	
	    	resources = getResources();
	    		    	
	    	// The same private preferences file is opened again by the delete listener and by
	    	// saveNote, so all note data lives in this one file.
	    	prefs = Main.getAppContext().getSharedPreferences("net.caldetra.meaPrefs", Context.MODE_PRIVATE);
	    		    	 	
	    	RelativeLayout linLayView = (RelativeLayout) inflater.inflate(R.layout.create_a_note, container,
	    	        false);
	    	    	
	    	return linLayView;
	    }
	   
	    @Override
	    public void onStart(){
	    	//Analytics
	    	GA.getInstance().trackScreen("Create Note Screen", getActivity().getApplicationContext());
	    	
	    	setTitle(R.string.editNote);
	    			    	
	    	//Enable Navi Back - MeaFragment
	    	enableBackButton();
	    	
		    // Only the first event linked to the block is used, and an empty link list throws.
		    // Notes are keyed by event name, so blocks whose events share a name also share one
		    // note.
		    Event event = block.getEventsHaveBlocksList().get(0).getEvent();

	    	TextView eventNameTv = (TextView) getActivity().findViewById(R.id.noteEventName);	    	
	    	eventNameTv.setText("\"" + event.getName() + "\"");
	    		    	
	    	String eventName = event.getName();
	    	
	    	// Each name in the list is wrapped by the separator, e.g.
	    	// "XXseperatorXXKeynoteXXseperatorXXLunchXXseperatorXX". The default, a lone
	    	// separator, stands for an empty list.
	    	String noteEvents = prefs.getString("MY_NOTE_EVENTS", "XXseperatorXX");
			
	    	// Matching with a separator on both sides keeps "Lunch" from matching inside "Lunch
	    	// Break".
	    	if(noteEvents.contains("XXseperatorXX" + eventName + "XXseperatorXX") ){
	    		
	    		//Delete Button
		    	int margin = (int) (resources.getDimension(R.dimen.marginBetweenListEntries) / 2);
		    	LinearLayout deleteButton = (LinearLayout) getActivity().findViewById(R.id.deleteNoteButton);	    	
		    	deleteButton.setVisibility(View.VISIBLE);
		    	LinearLayout.LayoutParams paramsDel = (LinearLayout.LayoutParams) deleteButton.getLayoutParams();
		    	paramsDel.setMargins(margin, 0, 0, 0);	    	
		    	deleteButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						//name of note's event
						String eventName = block.getEventsHaveBlocksList().get(0).getEvent().getName();

						SharedPreferences prefs = Main.getAppContext().getSharedPreferences("net.caldetra.meaPrefs", Context.MODE_PRIVATE);
						String noteEvents = prefs.getString("MY_NOTE_EVENTS", "XXseperatorXX");
						
						// Replacing the wrapped name with one separator keeps its neighbours
						// delimited: removing A from "XXseperatorXXAXXseperatorXXBXXseperatorXX"
						// leaves "XXseperatorXXBXXseperatorXX".
						noteEvents = noteEvents.replace("XXseperatorXX" + eventName + "XXseperatorXX", "XXseperatorXX");
												
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString("MY_NOTE_EVENTS",noteEvents);
						// The note entry is overwritten with the separator rather than removed, so
						// the key stays in the file.
						editor.putString("NOTE:" + eventName, "XXseperatorXX");
												
			    		// commit writes synchronously, so the change is stored before the counters
			    		// are refreshed and the screen is left.
			    		editor.commit();

			    		Controller controller = Controller.getInstance();
			    		controller.updateMenuCounters();
						
			    		handleBackButton();
					}
				});
	    		
	    		//Save Button
		    	LinearLayout saveButton = (LinearLayout) getActivity().findViewById(R.id.saveNoteButton);	    	
		    	LinearLayout.LayoutParams paramsSave = (LinearLayout.LayoutParams) saveButton.getLayoutParams();
		    	paramsSave.setMargins(0, 0, margin, 0);
		    	saveButton.setLayoutParams(paramsSave);
		    	saveButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {						
						saveNote();
					}
				});
	    		
	    		//Insert Existing Note
	    		String noteText = prefs.getString("NOTE:" + eventName, null);
	    		
	    		EditText noteEditText = (EditText) getActivity().findViewById(R.id.noteEditText);
	    		noteEditText.setText(noteText);
	    		
	    	} else {
	    		
	    		//Save Button
				setTitle(R.string.createANote);
				
		    	LinearLayout createButton = (LinearLayout) getActivity().findViewById(R.id.saveNoteButton);
		    	
		    	createButton.setVisibility(View.VISIBLE);
		    	
		    	createButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {						
						saveNote();
					}
				});
	    	}
	    	
		    super.onStart();
	    }
	    
	    //Method to save and create a note
	    private void saveNote(){
	    	
	    	EditText noteEditText = (EditText) getActivity().findViewById(R.id.noteEditText);

	    	String note = noteEditText.getText().toString();
	    	
	    	String eventName = block.getEventsHaveBlocksList().get(0).getEvent().getName();
			
			SharedPreferences prefs = Main.getAppContext().getSharedPreferences("net.caldetra.meaPrefs", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();

			String noteEvents = prefs.getString("MY_NOTE_EVENTS", "XXseperatorXX");
			
			// A new name is appended after the list's trailing separator: "XXseperatorXX" plus
			// "Lunch" and a separator gives "XXseperatorXXLunchXXseperatorXX", keeping every entry
			// wrapped.
			if(!noteEvents.contains("XXseperatorXX" + eventName + "XXseperatorXX")){
				noteEvents = noteEvents + eventName + "XXseperatorXX";
				
				editor.putString("MY_NOTE_EVENTS", noteEvents);
			}
			
			// The text is stored even when it is empty, and an empty note still adds the event to
			// the list.
			editor.putString("NOTE:" + eventName, note);
			
    		editor.commit();

    		Controller controller = Controller.getInstance();
    		controller.updateMenuCounters();
			
	        handleBackButton();
	    }

		@Override
		public void updateView() {
	    	Log.d(TAG, "updateView");
		}
	    	
}
