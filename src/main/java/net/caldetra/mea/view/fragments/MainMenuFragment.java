/*
 * Builds the main menu screen: it inflates the layout, sizes a spacer, and shows unread-news,
 * notes and schedule counters read from the same preferences file the notes and schedule screens
 * use. The news, survey and schedule buttons each create a fragment, register it with the
 * Controller singleton, put it in the main view container with a back stack entry, and then move
 * the activity's pager to the main content page. The banner opens a web page in an external
 * viewer.
 */
package net.caldetra.mea.view.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.caldetra.mea.Main;
import net.caldetra.mea.controll.Controller;
import net.caldetra.mea.qlik.R;
import net.caldetra.mea.setting.Const;
import net.caldetra.mea.setting.Setting;
import net.caldetra.mea.view.activities.BasicActivity;

public class MainMenuFragment extends MeaFragment {
	
	/**
	 * Set in onCreateView from the Controller singleton, but the click handlers fetch the
	 * singleton again instead of using this field.
	 */
	Controller controller;
	Setting setting;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.controller = Controller.getInstance();
		ViewGroup vg = (ViewGroup) inflater.inflate(R.layout.main_menu, container, false);
		TextView tv = (TextView) vg.findViewById(R.id.menu_spacer);
		// The spacer takes 30% of the screen width stored in Setting, truncated to whole pixels.
		// For a 1080-pixel screen that is 324.
		tv.setWidth((int)(Setting.screenWidth * 0.3f));
		// Counters and listeners are bound each time the view is created, so the badges show the
		// preference values at that moment.
		updateCounters(vg);
		return vg;
	}
	
	private void updateCounters(ViewGroup vg){
	    SharedPreferences prefs = Main.getAppContext().getSharedPreferences("net.caldetra.meaPrefs", Context.MODE_PRIVATE);
	    
	    // News counter
	    int unreadNewsCounter = prefs.getInt("UNREAD_NEWS_COUNT", 0);
	    TextView tvUnreadNewsCounter = (TextView) vg.findViewById(R.id.tvUnreadNewsCounter);
	    // Zero means no unread news, which is also the default when the key is absent. In that
	    // case the badge is made INVISIBLE, so it keeps its space in the layout instead of
	    // collapsing.
	    if (unreadNewsCounter != 0){
	        tvUnreadNewsCounter.setText(unreadNewsCounter + "");
	        tvUnreadNewsCounter.setVisibility(View.VISIBLE);
	    }else{
	        tvUnreadNewsCounter.setVisibility(View.INVISIBLE);
	    }
	    
	    // Whole newsAction
	    RelativeLayout newsButton = (RelativeLayout) vg.findViewById(R.id.newsButton);
	    newsButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The replace and the back stack entry take effect together on commit, so pressing
                // back brings this menu back into the main view.
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                NewsFragment fragment = new NewsFragment();
                Controller controller = Controller.getInstance();
                controller.setView(fragment);
                ft.addToBackStack("news");
                ft.replace(R.id.mainView, fragment);
                ft.commit();
                // If the pager shows any page other than the main content position, it is moved
                // there so the new fragment is visible. The check skips re-setting a page that is
                // already shown.
                BasicActivity ba = (BasicActivity) getActivity();
                if (ba.mPager.getCurrentItem() != Const.MAIN_CONTENT_POSITION){
                    ba.mPager.setCurrentItem(Const.MAIN_CONTENT_POSITION);
                }
            }
        });	    
	    
	    String noteEvents = prefs.getString("MY_NOTE_EVENTS", "XXseperatorXX");
        TextView myNoticesCounter = (TextView) vg.findViewById(R.id.myNoticesCounter);
        // The stored value puts the separator before every entry, and the bare separator is the
        // empty default. Splitting gives an empty first element, hence the minus one. For example,
        // separator+A+separator+B splits to empty, A, B, which gives a count of 2.
        if (!noteEvents.equals("XXseperatorXX")){
            String[] noteEventsParsed = noteEvents.split("XXseperatorXX");
            int noteCount = noteEventsParsed.length - 1;
            myNoticesCounter.setText(noteCount + "");
            myNoticesCounter.setVisibility(View.VISIBLE);
        }else{
            myNoticesCounter.setVisibility(View.INVISIBLE);
        }
	    
	    
	    TextView btSurvey = (TextView) vg.findViewById(R.id.surveyButton);
		btSurvey.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same sequence as the news button, but for the survey fragment.
				FragmentTransaction ft = getFragmentManager().beginTransaction();
				SurveyFragment fragment = new SurveyFragment();
				Controller controller = Controller.getInstance();
				controller.setView(fragment);
				ft.replace(R.id.mainView, fragment);
				ft.addToBackStack("notices");
				ft.commit();
				BasicActivity ba = (BasicActivity) getActivity();
				if (ba.mPager.getCurrentItem() != Const.MAIN_CONTENT_POSITION){
					ba.mPager.setCurrentItem(Const.MAIN_CONTENT_POSITION);
				}
			}
		});
		
		RelativeLayout btMySchedule = (RelativeLayout) vg.findViewById(R.id.myScheduleButton);
		btMySchedule.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FragmentTransaction ft = getFragmentManager().beginTransaction();
				NewMyScheduleFragment fragment = new NewMyScheduleFragment();
				
				Controller controller = Controller.getInstance();
				controller.setView(fragment);
				
				ft.replace(R.id.mainView, fragment);
				ft.addToBackStack("schedule");
				ft.commit();
				BasicActivity ba = (BasicActivity) getActivity();
				if (ba.mPager.getCurrentItem() != Const.MAIN_CONTENT_POSITION){
					ba.mPager.setCurrentItem(Const.MAIN_CONTENT_POSITION);
				}
			}
		});
		// The schedule count uses the same separator format as the notes count above, so an empty
		// plan shows no badge.
		String myScheduleBlocks = prefs.getString("MY_SCHEDULE_BLOCKS", "XXseperatorXX");
		TextView myScheduleCounter = (TextView) vg.findViewById(R.id.myScheduleCounter);
        if (!myScheduleBlocks.equals("XXseperatorXX")){
            String[] myScheduleBlocksParsed = myScheduleBlocks.split("XXseperatorXX");
            int myScheduleCount = myScheduleBlocksParsed.length - 1;
            myScheduleCounter.setText(myScheduleCount + "");
            myScheduleCounter.setVisibility(View.VISIBLE);
        }else{
            myScheduleCounter.setVisibility(View.INVISIBLE);
        }
		
		ImageView btCaldetra = (ImageView) vg.findViewById(R.id.caldetraBanner);
		btCaldetra.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the page in whichever app handles ACTION_VIEW for this URI. startActivity
				// throws ActivityNotFoundException if no app can.
				Uri uri = Uri.parse("http://www.studio-site.example/");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
	}	
}
